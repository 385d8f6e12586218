/*
 * Defines the SQLite schema of five tables (servercountry, product, serverprotocol, flowdata,
 * navigationdata) and hands out the DAO that works on them. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 11, whose callbacks create, drop, open and validate
 * those tables, then lets the configured helper factory open the file. createInvalidationTracker
 * watches the same five tables, clearAllTables empties them in one transaction, and getServerDao
 * lazily builds one shared ServerDao_Impl. The table list appears in createAllTables,
 * dropAllTables, onValidateSchema, the tracker and clearAllTables, so a schema change must be made
 * in all of them alike.
 */
package com.dormetia.base.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Room_Impl extends Room {
  // Volatile so the unlocked read in getServerDao sees either null or a fully constructed instance
  // published by another thread.
  private volatile ServerDao _serverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 11 with the version stored in the file; when they differ, it
    // runs migrations or, if the configuration allows it, dropAllTables followed by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run on a file that already has the tables. Because
        // web_id is the sole INTEGER primary key, SQLite makes it an alias of the rowid, so a row
        // inserted with a null web_id gets an assigned id instead of null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servercountry` (`web_id` INTEGER, `app_node_id` INTEGER, `country_code` TEXT, `title` TEXT, `subtitle` TEXT, `favorite` INTEGER, `smart_type` INTEGER, `list_type` INTEGER, `groupname` TEXT, `groupShow` INTEGER, `channelType` INTEGER, `port` TEXT, `host` TEXT, `timeOut` INTEGER, PRIMARY KEY(`web_id`))");
        // The composite index lists web_id before favorite; onValidateSchema expects exactly this
        // name and column order, so changing one without the other fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_servercountry_web_id_favorite` ON `servercountry` (`web_id`, `favorite`)");
        // goodsId and costPrice are NOT NULL here and marked notNull in the matching validation
        // columns; the two must agree.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`goodsId` TEXT NOT NULL, `thirdPartyId` TEXT, `sort` TEXT, `name` TEXT, `costPrice` TEXT NOT NULL, `realMoney` TEXT, `remark` TEXT, `discount` TEXT, `check` INTEGER, `danwei` TEXT, `point` TEXT, `productTotalUnit` TEXT, `productDivisor` INTEGER, PRIMARY KEY(`goodsId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_goodsId` ON `product` (`goodsId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `serverprotocol` (`protocol_name` TEXT, `select_status` INTEGER NOT NULL, `protocol_id` INTEGER NOT NULL, PRIMARY KEY(`protocol_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_serverprotocol_protocol_id` ON `serverprotocol` (`protocol_id`)");
        // In flowdata, cardId, signflow, flownum and state reject nulls, while sign, initflow and
        // cardtime accept them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flowdata` (`cardId` INTEGER NOT NULL, `signflow` INTEGER NOT NULL, `sign` INTEGER, `flownum` TEXT NOT NULL, `initflow` INTEGER, `cardtime` TEXT, `state` INTEGER NOT NULL, PRIMARY KEY(`cardId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_flowdata_cardId` ON `flowdata` (`cardId`)");
        // check is NOT NULL in navigationdata but nullable in product, so the same column name
        // carries different rules in each table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigationdata` (`id` INTEGER NOT NULL, `web_id` INTEGER NOT NULL, `title` TEXT, `web_title` TEXT, `icon` TEXT, `bundle_type` INTEGER, `bundle_address` TEXT, `bundle_web` TEXT, `bundle_app` TEXT, `detail` INTEGER, `game` INTEGER, `pay` INTEGER, `numColor` TEXT, `numIconColor` TEXT, `node` TEXT, `check` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_navigationdata_id` ON `navigationdata` (`id`)");
        // room_master_table holds one row, replaced each time this runs, whose identity_hash
        // RoomOpenHelper compares on open with the hashes passed to this delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '590dd0547fc0b5717e03460a5d867ddc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `servercountry`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `serverprotocol`");
        _db.execSQL("DROP TABLE IF EXISTS `flowdata`");
        _db.execSQL("DROP TABLE IF EXISTS `navigationdata`");
        // mCallbacks is null when no callbacks were registered; the indexed loop caches the size,
        // and callbacks learn of the destructive drop only after all five tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs for a newly created file after its tables exist, so registered callbacks can
        // already seed or read them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored and invalidation tracking is set up before user
        // callbacks run, so a callback already sees a usable, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before migrations alter tables; none of the five
        // tables here is declared as an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked in turn: its expected columns, foreign keys and indices are built
        // and compared with what the file holds, and the first mismatch returns at once, so later
        // tables go unchecked. The column arguments are name, SQL type, notNull, primary-key
        // position (1 for the first key column, 0 for none), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsServercountry = new HashMap<String, TableInfo.Column>(14);
        // For example, web_id is INTEGER, nullable and at key position 1, matching PRIMARY
        // KEY(`web_id`) without NOT NULL in createAllTables.
        _columnsServercountry.put("web_id", new TableInfo.Column("web_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("app_node_id", new TableInfo.Column("app_node_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("favorite", new TableInfo.Column("favorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("smart_type", new TableInfo.Column("smart_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("list_type", new TableInfo.Column("list_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("groupShow", new TableInfo.Column("groupShow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("channelType", new TableInfo.Column("channelType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("timeOut", new TableInfo.Column("timeOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys, so each foreign key set is empty and must stay
        // empty to match the file.
        final HashSet<TableInfo.ForeignKey> _foreignKeysServercountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServercountry = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique; the columns must be listed in the same order as in
        // the CREATE INDEX statement.
        _indicesServercountry.add(new TableInfo.Index("index_servercountry_web_id_favorite", false, Arrays.asList("web_id","favorite")));
        final TableInfo _infoServercountry = new TableInfo("servercountry", _columnsServercountry, _foreignKeysServercountry, _indicesServercountry);
        // TableInfo.read builds the live description of the table from the open database, which is
        // then compared field for field with the expected one.
        final TableInfo _existingServercountry = TableInfo.read(_db, "servercountry");
        if (! _infoServercountry.equals(_existingServercountry)) {
          // The message names the table, the model class it maps and both descriptions, so a
          // failure shows which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "servercountry(com.dormetia.base.model.CountryServerNodeModel).\n"
                  + " Expected:\n" + _infoServercountry + "\n"
                  + " Found:\n" + _existingServercountry);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(13);
        // notNull true and key position 1 mirror goodsId TEXT NOT NULL with PRIMARY
        // KEY(`goodsId`).
        _columnsProduct.put("goodsId", new TableInfo.Column("goodsId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("thirdPartyId", new TableInfo.Column("thirdPartyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // costPrice is the only non-key column of product that is notNull.
        _columnsProduct.put("costPrice", new TableInfo.Column("costPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("realMoney", new TableInfo.Column("realMoney", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("check", new TableInfo.Column("check", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("danwei", new TableInfo.Column("danwei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("point", new TableInfo.Column("point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productTotalUnit", new TableInfo.Column("productTotalUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productDivisor", new TableInfo.Column("productDivisor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        _indicesProduct.add(new TableInfo.Index("index_product_goodsId", false, Arrays.asList("goodsId")));
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(com.dormetia.base.model.PayProductModel).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsServerprotocol = new HashMap<String, TableInfo.Column>(3);
        _columnsServerprotocol.put("protocol_name", new TableInfo.Column("protocol_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // select_status and protocol_id are notNull while protocol_name is not, matching the
        // serverprotocol DDL.
        _columnsServerprotocol.put("select_status", new TableInfo.Column("select_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerprotocol.put("protocol_id", new TableInfo.Column("protocol_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerprotocol = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerprotocol = new HashSet<TableInfo.Index>(1);
        _indicesServerprotocol.add(new TableInfo.Index("index_serverprotocol_protocol_id", false, Arrays.asList("protocol_id")));
        final TableInfo _infoServerprotocol = new TableInfo("serverprotocol", _columnsServerprotocol, _foreignKeysServerprotocol, _indicesServerprotocol);
        final TableInfo _existingServerprotocol = TableInfo.read(_db, "serverprotocol");
        if (! _infoServerprotocol.equals(_existingServerprotocol)) {
          return new RoomOpenHelper.ValidationResult(false, "serverprotocol(com.dormetia.base.model.ProtocolNameModel).\n"
                  + " Expected:\n" + _infoServerprotocol + "\n"
                  + " Found:\n" + _existingServerprotocol);
        }
        final HashMap<String, TableInfo.Column> _columnsFlowdata = new HashMap<String, TableInfo.Column>(7);
        // cardId is the single key column, so its position is 1 and every other flowdata column
        // has 0.
        _columnsFlowdata.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("signflow", new TableInfo.Column("signflow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("sign", new TableInfo.Column("sign", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("flownum", new TableInfo.Column("flownum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("initflow", new TableInfo.Column("initflow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("cardtime", new TableInfo.Column("cardtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowdata = new HashSet<TableInfo.Index>(1);
        _indicesFlowdata.add(new TableInfo.Index("index_flowdata_cardId", false, Arrays.asList("cardId")));
        final TableInfo _infoFlowdata = new TableInfo("flowdata", _columnsFlowdata, _foreignKeysFlowdata, _indicesFlowdata);
        final TableInfo _existingFlowdata = TableInfo.read(_db, "flowdata");
        if (! _infoFlowdata.equals(_existingFlowdata)) {
          return new RoomOpenHelper.ValidationResult(false, "flowdata(com.dormetia.base.model.FlowCardModel).\n"
                  + " Expected:\n" + _infoFlowdata + "\n"
                  + " Found:\n" + _existingFlowdata);
        }
        final HashMap<String, TableInfo.Column> _columnsNavigationdata = new HashMap<String, TableInfo.Column>(16);
        // Here id is the key and web_id is notNull, unlike servercountry, where web_id is the
        // nullable key.
        _columnsNavigationdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("web_id", new TableInfo.Column("web_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("web_title", new TableInfo.Column("web_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_type", new TableInfo.Column("bundle_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_address", new TableInfo.Column("bundle_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_web", new TableInfo.Column("bundle_web", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_app", new TableInfo.Column("bundle_app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("detail", new TableInfo.Column("detail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("game", new TableInfo.Column("game", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("pay", new TableInfo.Column("pay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("numColor", new TableInfo.Column("numColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("numIconColor", new TableInfo.Column("numIconColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("node", new TableInfo.Column("node", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigationdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigationdata = new HashSet<TableInfo.Index>(1);
        _indicesNavigationdata.add(new TableInfo.Index("index_navigationdata_id", false, Arrays.asList("id")));
        final TableInfo _infoNavigationdata = new TableInfo("navigationdata", _columnsNavigationdata, _foreignKeysNavigationdata, _indicesNavigationdata);
        final TableInfo _existingNavigationdata = TableInfo.read(_db, "navigationdata");
        if (! _infoNavigationdata.equals(_existingNavigationdata)) {
          return new RoomOpenHelper.ValidationResult(false, "navigationdata(com.dormetia.base.model.NavigationDataModel).\n"
                  + " Expected:\n" + _infoNavigationdata + "\n"
                  + " Found:\n" + _existingNavigationdata);
        }
        // Reached only when all five tables match; a null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "590dd0547fc0b5717e03460a5d867ddc", "b17a4026ca707d74cde992afea276eeb");
    // The configured name becomes the database file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite helper implementation; the file is not
    // opened until a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has an FTS shadow table and no views are defined.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly; a table left out here would not notify
    // observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "servercountry","product","serverprotocol","flowdata","navigationdata");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction, so an exception before setTransactionSuccessful
      // rolls all of them back.
      super.beginTransaction();
      // No foreign keys link the tables, so the delete order does not matter.
      _db.execSQL("DELETE FROM `servercountry`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `serverprotocol`");
      _db.execSQL("DELETE FROM `flowdata`");
      _db.execSQL("DELETE FROM `navigationdata`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, and it commits only if setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main file; the returned cursor
      // is closed at once because its rows are unused. This and the VACUUM run even if a delete
      // failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // one; otherwise it rebuilds the file to give back the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ServerDao getServerDao() {
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
