/*
 * Stores and reads the app's server nodes, protocols, flow cards, navigation entries and products
 * in five SQLite tables through Room. Each write method opens a transaction and runs either an
 * insertion adapter over a whole list or a reusable prepared statement; if the work throws, the
 * transaction is not marked successful and the batch is rolled back. Each read method binds its
 * arguments once into a pooled query and gives Room a callable that turns cursor rows into model
 * objects. The returned LiveData reruns that callable when it becomes active and after its table
 * changes. As a result, every insert, update or delete on a table pushes a freshly queried result
 * to all active observers of that table.
 */
package com.dormetia.base.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.model.NavigationNodeConverter;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.model.ProtocolNameModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ServerDao over a single RoomDatabase. Every field is built once in the constructor
 * and reused for the life of the object, so the methods share compiled statements but keep no
 * other state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDao_Impl implements ServerDao {
  // Database that every method runs against. It supplies the transactions, the invalidation
  // tracker behind the LiveData reads, and the connection the shared statements compile on.
  private final RoomDatabase __db;

  // Writes CountryServerNodeModel rows into servercountry. It is reused by every insertNewServer
  // call, so its compiled INSERT is prepared once and then shared.
  private final EntityInsertionAdapter<CountryServerNodeModel> __insertionAdapterOfCountryServerNodeModel;

  // Writes ProtocolNameModel rows into serverprotocol for insertServerProtocol.
  private final EntityInsertionAdapter<ProtocolNameModel> __insertionAdapterOfProtocolNameModel;

  // Writes FlowCardModel rows into flowdata for insertFlow.
  private final EntityInsertionAdapter<FlowCardModel> __insertionAdapterOfFlowCardModel;

  // Writes NavigationDataModel rows into navigationdata for insertNavigationData, using the node
  // converter for one column.
  private final EntityInsertionAdapter<NavigationDataModel> __insertionAdapterOfNavigationDataModel;

  // Writes PayProductModel rows into product for insertProduct.
  private final EntityInsertionAdapter<PayProductModel> __insertionAdapterOfPayProductModel;

  // Turns NavigationDataModel's node value into text on insert and back into an object on read, so
  // the node column holds a string. One instance serves both directions, so the two conversions
  // must stay inverse to each other.
  private final NavigationNodeConverter __navigationNodeConverter = new NavigationNodeConverter();

  // Shared compiled UPDATE for the favorite flag. It is acquired before each updateFavoritesStatus
  // call and released after it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoritesStatus;

  // Shared DELETE that empties servercountry only. Each other table has its own delete statement
  // below.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared DELETE for flowdata, used by deleteFlow.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFlow;

  // Shared DELETE for navigationdata, used by deleteNavigationData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNavigationData;

  // Shared DELETE for serverprotocol, used by deleteAllProtocol.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProtocol;

  // Shared DELETE for product, used by deleteAllProduct.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  // Builds every adapter and statement up front. No SQL is compiled here: each object hands its
  // createQuery text to Room, which prepares it the first time the statement is acquired.
  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryServerNodeModel = new EntityInsertionAdapter<CountryServerNodeModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a table constraint, such as a duplicate key, throws and
        // aborts the statement. The open transaction in insertNewServer then rolls back every row
        // of the list.
        return "INSERT OR ABORT INTO `servercountry` (`web_id`,`app_node_id`,`country_code`,`title`,`subtitle`,`favorite`,`smart_type`,`list_type`,`groupname`,`groupShow`,`channelType`,`port`,`host`,`timeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryServerNodeModel value) {
        if (value.getWebId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getWebId());
        }
        if (value.getAppNodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAppNodeId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtitle());
        }
        // SQLite has no boolean type, so favorite is stored as 1 or 0 and a null Boolean stays
        // NULL. For example, favorite=true binds placeholder 6 to 1, false binds 0 and null binds
        // NULL.
        final Integer _tmp;
        if (value.getFavorite() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFavorite() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getSmartType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSmartType());
        }
        if (value.getListType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getListType());
        }
        if (value.getGroupname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupname());
        }
        // groupShow uses the same three-way encoding as favorite, so a later read can tell an
        // unset flag apart from false.
        final Integer _tmp_1;
        if (value.getGroupShow() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getGroupShow() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getChannelType());
        }
        // port is bound as text and timeOut as an integer, matching how the read methods fetch
        // them with getString and getInt.
        if (value.getPort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPort());
        }
        if (value.getHost() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHost());
        }
        if (value.getTimeOut() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeOut());
        }
      }
    };
    this.__insertionAdapterOfProtocolNameModel = new EntityInsertionAdapter<ProtocolNameModel>(__db) {
      @Override
      public String createQuery() {
        // Same abort-on-conflict rule as the servercountry insert; a rejected protocol row
        // discards the whole list passed to insertServerProtocol.
        return "INSERT OR ABORT INTO `serverprotocol` (`protocol_name`,`select_status`,`protocol_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProtocolNameModel value) {
        if (value.getProtocolName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProtocolName());
        }
        // select_status and protocol_id are bound with no NULL branch, so these columns always
        // receive a number from this adapter.
        stmt.bindLong(2, value.getSelectStatus());
        stmt.bindLong(3, value.getProtocolId());
      }
    };
    this.__insertionAdapterOfFlowCardModel = new EntityInsertionAdapter<FlowCardModel>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in the order cardId, signflow, sign, flownum, initflow, cardtime,
        // state. The read in getFlowData passes these values to the constructor in that same
        // order.
        return "INSERT OR ABORT INTO `flowdata` (`cardId`,`signflow`,`sign`,`flownum`,`initflow`,`cardtime`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlowCardModel value) {
        // cardId and signflow always get a number, while sign and initflow may be NULL when the
        // model leaves them unset.
        stmt.bindLong(1, value.getCardId());
        stmt.bindLong(2, value.getSignflow());
        if (value.getSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSign());
        }
        if (value.getFlownum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlownum());
        }
        if (value.getInitflow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getInitflow());
        }
        if (value.getCardtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardtime());
        }
        // state has no null case: true stores 1 and false stores 0.
        final int _tmp;
        _tmp = value.getState() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfNavigationDataModel = new EntityInsertionAdapter<NavigationDataModel>(__db) {
      @Override
      public String createQuery() {
        // check is wrapped in backticks because CHECK is an SQL keyword; without the quoting, this
        // INSERT would not parse.
        return "INSERT OR ABORT INTO `navigationdata` (`id`,`web_id`,`title`,`web_title`,`icon`,`bundle_type`,`bundle_address`,`bundle_web`,`bundle_app`,`detail`,`game`,`pay`,`numColor`,`numIconColor`,`node`,`check`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationDataModel value) {
        // id and web_id are always bound as numbers here, unlike the nullable web_id of
        // servercountry.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWebId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getWebTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebTitle());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getBundleType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBundleType());
        }
        if (value.getBundleAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBundleAddress());
        }
        if (value.getBundleWeb() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBundleWeb());
        }
        if (value.getBundleApp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBundleApp());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDetail());
        }
        if (value.getGame() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getGame());
        }
        if (value.getPay() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPay());
        }
        if (value.getNumColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNumColor());
        }
        if (value.getNumIconColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNumIconColor());
        }
        // The node value goes through the converter first. If the converter returns null the
        // column gets NULL; otherwise the text is stored and later handed back to stringToObject
        // when rows are read.
        final String _tmp = __navigationNodeConverter.objectToString(value.getNode());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // check is a plain flag here, stored as 1 or 0 with no NULL case.
        final int _tmp_1;
        _tmp_1 = value.getCheck() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
      }
    };
    this.__insertionAdapterOfPayProductModel = new EntityInsertionAdapter<PayProductModel>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders. Every column except check and productDivisor receives a string.
        return "INSERT OR ABORT INTO `product` (`goodsId`,`thirdPartyId`,`sort`,`name`,`costPrice`,`realMoney`,`remark`,`discount`,`check`,`danwei`,`point`,`productTotalUnit`,`productDivisor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayProductModel value) {
        // goodsId and the price, discount and unit fields are bound as text, so they are stored
        // exactly as the model's strings with no numeric conversion.
        if (value.getGoodsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGoodsId());
        }
        if (value.getThirdPartyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThirdPartyId());
        }
        if (value.getSort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSort());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCostPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostPrice());
        }
        if (value.getRealMoney() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealMoney());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscount());
        }
        // check is nullable for products: true binds 1, false binds 0 and null binds NULL, the
        // same as favorite in servercountry.
        final Integer _tmp;
        if (value.getCheck() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCheck() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getDanwei() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDanwei());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoint());
        }
        if (value.getProductTotalUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductTotalUnit());
        }
        // productDivisor is the only integer column in this table.
        if (value.getProductDivisor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getProductDivisor());
        }
      }
    };
    this.__preparedStmtOfUpdateFavoritesStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new flag as 1 or 0, and placeholder 2 takes the app_node_id to
        // match. Every row with that id is updated, not just the first.
        String _query = "UPDATE servercountry SET favorite=? WHERE app_node_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every servercountry row is removed.
        String _query = "DELETE FROM servercountry";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFlow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every flowdata row.
        String _query = "DELETE FROM flowdata";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNavigationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every navigationdata row.
        String _query = "DELETE FROM navigationdata";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProtocol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every serverprotocol row.
        String _query = "DELETE FROM serverprotocol";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every product row.
        String _query = "DELETE FROM product";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either all rows are stored or none are. An empty
  // list commits an empty transaction and changes nothing. Active observers of servercountry
  // requery once the transaction commits.
  @Override
  public void insertNewServer(List<CountryServerNodeModel> list) {
    // Makes Room refuse to run this blocking call inside a suspending Room transaction, instead of
    // letting it run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element conflicts, this call throws, setTransactionSuccessful is skipped, and
      // endTransaction discards the rows already written from the list.
      __insertionAdapterOfCountryServerNodeModel.insert(list);
      // Must sit after the insert and before endTransaction; without it, endTransaction rolls the
      // inserted rows back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws, so the transaction is never left open on the connection.
      __db.endTransaction();
    }
  }

  // Inserts into serverprotocol with the same all-or-nothing transaction as insertNewServer;
  // active getServerProtocol observers requery afterwards.
  @Override
  public void insertServerProtocol(List<ProtocolNameModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProtocolNameModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts into flowdata as one transaction; a single conflicting card discards the whole list,
  // and active getFlowData observers requery after a commit.
  @Override
  public void insertFlow(List<FlowCardModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlowCardModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts into navigationdata as one transaction, converting each node through the shared
  // converter while binding.
  @Override
  public void insertNavigationData(List<NavigationDataModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavigationDataModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts into product as one transaction; a commit makes active fastProductList observers
  // requery.
  @Override
  public void insertProduct(List<PayProductModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPayProductModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update in its own transaction. If no row has appNodeId, nothing changes and no error
  // is raised. For example, (7, true) sets favorite to 1 on every row whose app_node_id is 7,
  // after which getFavoriteServers(true) observers see those rows.
  @Override
  public void updateFavoritesStatus(int appNodeId, boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a new one if another call is still holding
    // it. It must always be matched by release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoritesStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Uses the same 1/0 encoding as the insert adapter, so the stored value matches what
    // getFavoriteServers compares against.
    _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, appNodeId);
    // Arguments are bound before the transaction starts; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement goes back to the shared
      // slot even if the update threw.
      __preparedStmtOfUpdateFavoritesStatus.release(_stmt);
    }
  }

  // Empties servercountry while leaving the other four tables untouched. Afterwards, active
  // getSelectServer observers receive null and the list observers receive an empty list.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteAll reuse the compiled DELETE.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empties flowdata only; active getFlowData observers then receive an empty list.
  @Override
  public void deleteFlow() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFlow.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFlow.release(_stmt);
    }
  }

  // Empties navigationdata only; active getNavigationData observers then receive an empty list.
  @Override
  public void deleteNavigationData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNavigationData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNavigationData.release(_stmt);
    }
  }

  // Empties serverprotocol only; active getServerProtocol observers then receive an empty list.
  @Override
  public void deleteAllProtocol() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProtocol.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProtocol.release(_stmt);
    }
  }

  // Empties product. Observers of fastProductList then receive an empty list.
  @Override
  public void deleteAllProduct() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      // Runs inside the transaction opened just above, like the other deletes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so a failed delete does not keep the shared statement checked out.
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  // Returns every servercountry row in whatever order SQLite yields, since there is no ORDER BY.
  // The query is built once here, and each rerun of call reuses it.
  @Override
  public LiveData<List<CountryServerNodeModel>> getServersCountryList() {
    final String _sql = "SELECT * FROM servercountry";
    // Pooled query with no arguments. It goes back to the pool only in finalize below, not after
    // each run, because call can run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false runs the callable outside a transaction. The table list names what the
    // invalidation tracker watches to trigger reruns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<CountryServerNodeModel>>() {
      @Override
      public List<CountryServerNodeModel> call() throws Exception {
        // The cursor is closed in the finally block even if a column lookup or a model constructor
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run rather than assumed from the
          // SELECT * order. A missing column makes CursorUtil throw.
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // Sizing the list to the row count means it never grows while filling. Zero rows give an
          // empty list, never null.
          final List<CountryServerNodeModel> _result = new ArrayList<CountryServerNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryServerNodeModel _item;
            final Integer _tmpWebId;
            // Integer columns are checked with isNull first, so a NULL stays null in the model
            // instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            // getString yields null for a NULL column, so text fields need no separate isNull
            // check.
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            // Any nonzero integer reads as true: 1 or 5 both give true, 0 gives false, and NULL
            // gives null.
            _tmpFavorite = _tmp == null ? null : _tmp != 0;
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            _tmpGroupShow = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // Arguments follow the model constructor's parameter order, which also matches the
            // column order of the servercountry INSERT.
            _item = new CountryServerNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage-collected, that is, after the
        // LiveData holding it is gone. Releasing it earlier would let another query reuse the
        // object while this LiveData still needs it.
        _statement.release();
      }
    });
  }

  // The flag is bound once at call time, so this LiveData filters by that value for its whole
  // life; a different flag needs a new call. Rows whose favorite is NULL match neither true nor
  // false, because NULL=1 and NULL=0 are not true in SQL.
  @Override
  public LiveData<List<CountryServerNodeModel>> getFavoriteServers(boolean isFavorite) {
    // Favorite with a capital F still names the favorite column, because SQLite compares column
    // names without regard to case.
    final String _sql = "SELECT * FROM servercountry WHERE Favorite=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding used by the insert adapter and
    // updateFavoritesStatus.
    _tmp = isFavorite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Watches the whole servercountry table, so a change to any row, even one that does not match
    // the filter, reruns the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<CountryServerNodeModel>>() {
      @Override
      public List<CountryServerNodeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // The row-to-model mapping below matches getServersCountryList field for field; a change
          // to the table or model must be applied to both.
          final List<CountryServerNodeModel> _result = new ArrayList<CountryServerNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryServerNodeModel _item;
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            // Nonzero reads as true here too. Rows selected with the flag set to 1 therefore come
            // back with favorite=true.
            _tmpFavorite = _tmp == null ? null : _tmp != 0;
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            _tmpGroupShow = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _item = new CountryServerNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the one-argument query together with its bound flag once this LiveData's
        // callable is collected.
        _statement.release();
      }
    });
  }

  // Emits the first row whose app_node_id equals the argument, or null when no row matches, for
  // example after deleteAll. If several rows share the id, only one is returned, and which one is
  // unspecified without ORDER BY.
  @Override
  public LiveData<CountryServerNodeModel> getSelectServer(int appNodeId) {
    final String _sql = "SELECT * FROM servercountry WHERE  app_node_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is fixed when this method is called. Watching a different node means calling again
    // and observing the new LiveData.
    _statement.bindLong(_argIndex, appNodeId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<CountryServerNodeModel>() {
      @Override
      public CountryServerNodeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          final CountryServerNodeModel _result;
          // moveToFirst is false on an empty result, which takes the null branch below. Any
          // further matching rows are never read.
          if(_cursor.moveToFirst()) {
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            _tmpFavorite = _tmp == null ? null : _tmp != 0;
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            _tmpGroupShow = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _result = new CountryServerNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
          } else {
            // A null value here is emitted to observers as a missing server rather than as an
            // error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query bound with appNodeId once its LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  // Emits every serverprotocol row. Each ProtocolNameModel is built with its no-argument
  // constructor and filled through setters, unlike the servercountry models.
  @Override
  public LiveData<List<ProtocolNameModel>> getServerProtocol() {
    final String _sql = "SELECT * FROM serverprotocol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to serverprotocol rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"serverprotocol"}, false, new Callable<List<ProtocolNameModel>>() {
      @Override
      public List<ProtocolNameModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "select_status");
          final int _cursorIndexOfProtocolId = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_id");
          final List<ProtocolNameModel> _result = new ArrayList<ProtocolNameModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProtocolNameModel _item;
            _item = new ProtocolNameModel();
            final String _tmpProtocolName;
            _tmpProtocolName = _cursor.getString(_cursorIndexOfProtocolName);
            _item.setProtocolName(_tmpProtocolName);
            final int _tmpSelectStatus;
            // select_status and protocol_id are read with no isNull check, which matches the
            // insert adapter always binding numbers to them.
            _tmpSelectStatus = _cursor.getInt(_cursorIndexOfSelectStatus);
            _item.setSelectStatus(_tmpSelectStatus);
            final int _tmpProtocolId;
            _tmpProtocolId = _cursor.getInt(_cursorIndexOfProtocolId);
            _item.setProtocolId(_tmpProtocolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the zero-argument protocol query when its callable is collected.
        _statement.release();
      }
    });
  }

  // Emits every flowdata row as a FlowCardModel built from all seven columns at once.
  @Override
  public LiveData<List<FlowCardModel>> getFlowData() {
    final String _sql = "SELECT * FROM flowdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"flowdata"}, false, new Callable<List<FlowCardModel>>() {
      @Override
      public List<FlowCardModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfSignflow = CursorUtil.getColumnIndexOrThrow(_cursor, "signflow");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfFlownum = CursorUtil.getColumnIndexOrThrow(_cursor, "flownum");
          final int _cursorIndexOfInitflow = CursorUtil.getColumnIndexOrThrow(_cursor, "initflow");
          final int _cursorIndexOfCardtime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<FlowCardModel> _result = new ArrayList<FlowCardModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FlowCardModel _item;
            final int _tmpCardId;
            // cardId and signflow are read as plain ints; sign and initflow below keep NULL as
            // null.
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final int _tmpSignflow;
            _tmpSignflow = _cursor.getInt(_cursorIndexOfSignflow);
            final Integer _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getInt(_cursorIndexOfSign);
            }
            final String _tmpFlownum;
            _tmpFlownum = _cursor.getString(_cursorIndexOfFlownum);
            final Integer _tmpInitflow;
            if (_cursor.isNull(_cursorIndexOfInitflow)) {
              _tmpInitflow = null;
            } else {
              _tmpInitflow = _cursor.getInt(_cursorIndexOfInitflow);
            }
            final String _tmpCardtime;
            _tmpCardtime = _cursor.getString(_cursorIndexOfCardtime);
            final boolean _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            // state is a plain boolean: nonzero reads as true and zero as false, with no null
            // case.
            _tmpState = _tmp != 0;
            // Constructor arguments follow the same order as the flowdata INSERT placeholders.
            _item = new FlowCardModel(_tmpCardId,_tmpSignflow,_tmpSign,_tmpFlownum,_tmpInitflow,_tmpCardtime,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every navigationdata row. Models are built empty and filled through setters; id, web_id
  // and check are read without NULL checks, and the other fields may be null.
  @Override
  public LiveData<List<NavigationDataModel>> getNavigationData() {
    final String _sql = "SELECT * FROM navigationdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"navigationdata"}, false, new Callable<List<NavigationDataModel>>() {
      @Override
      public List<NavigationDataModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfWebTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "web_title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBundleType = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_type");
          final int _cursorIndexOfBundleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_address");
          final int _cursorIndexOfBundleWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_web");
          final int _cursorIndexOfBundleApp = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_app");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
          final int _cursorIndexOfPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pay");
          final int _cursorIndexOfNumColor = CursorUtil.getColumnIndexOrThrow(_cursor, "numColor");
          final int _cursorIndexOfNumIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "numIconColor");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          // The column name is check, the keyword that the INSERT has to quote; CursorUtil looks
          // it up as plain text.
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final List<NavigationDataModel> _result = new ArrayList<NavigationDataModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NavigationDataModel _item;
            _item = new NavigationDataModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWebId;
            _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            _item.setWebId(_tmpWebId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpWebTitle;
            _tmpWebTitle = _cursor.getString(_cursorIndexOfWebTitle);
            _item.setWebTitle(_tmpWebTitle);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final Integer _tmpBundleType;
            if (_cursor.isNull(_cursorIndexOfBundleType)) {
              _tmpBundleType = null;
            } else {
              _tmpBundleType = _cursor.getInt(_cursorIndexOfBundleType);
            }
            _item.setBundleType(_tmpBundleType);
            final String _tmpBundleAddress;
            _tmpBundleAddress = _cursor.getString(_cursorIndexOfBundleAddress);
            _item.setBundleAddress(_tmpBundleAddress);
            final String _tmpBundleWeb;
            _tmpBundleWeb = _cursor.getString(_cursorIndexOfBundleWeb);
            _item.setBundleWeb(_tmpBundleWeb);
            final String _tmpBundleApp;
            _tmpBundleApp = _cursor.getString(_cursorIndexOfBundleApp);
            _item.setBundleApp(_tmpBundleApp);
            final Integer _tmpDetail;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmpDetail = null;
            } else {
              _tmpDetail = _cursor.getInt(_cursorIndexOfDetail);
            }
            _item.setDetail(_tmpDetail);
            final Integer _tmpGame;
            if (_cursor.isNull(_cursorIndexOfGame)) {
              _tmpGame = null;
            } else {
              _tmpGame = _cursor.getInt(_cursorIndexOfGame);
            }
            _item.setGame(_tmpGame);
            final Integer _tmpPay;
            if (_cursor.isNull(_cursorIndexOfPay)) {
              _tmpPay = null;
            } else {
              _tmpPay = _cursor.getInt(_cursorIndexOfPay);
            }
            _item.setPay(_tmpPay);
            final String _tmpNumColor;
            _tmpNumColor = _cursor.getString(_cursorIndexOfNumColor);
            _item.setNumColor(_tmpNumColor);
            final String _tmpNumIconColor;
            _tmpNumIconColor = _cursor.getString(_cursorIndexOfNumIconColor);
            _item.setNumIconColor(_tmpNumIconColor);
            final String _tmp;
            // The stored text goes to stringToObject, the reverse of the objectToString call used
            // on insert. Whatever it returns, including for a NULL column, is set as the node.
            _tmp = _cursor.getString(_cursorIndexOfNode);
            _item.setNode(__navigationNodeConverter.stringToObject(_tmp));
            final boolean _tmpCheck;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCheck);
            // Nonzero reads as true, the reverse of the 1/0 written by the navigation insert
            // adapter.
            _tmpCheck = _tmp_1 != 0;
            _item.setCheck(_tmpCheck);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the navigation query when its callable is collected.
        _statement.release();
      }
    });
  }

  // Emits every product row. Prices, discounts and unit fields come back as the same strings that
  // were stored, with no parsing.
  @Override
  public LiveData<List<PayProductModel>> fastProductList() {
    final String _sql = "SELECT * FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to product rerun this query, including the empty result that follows
    // deleteAllProduct.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<PayProductModel>>() {
      @Override
      public List<PayProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsId");
          final int _cursorIndexOfThirdPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "costPrice");
          final int _cursorIndexOfRealMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "realMoney");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfDanwei = CursorUtil.getColumnIndexOrThrow(_cursor, "danwei");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final int _cursorIndexOfProductTotalUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "productTotalUnit");
          final int _cursorIndexOfProductDivisor = CursorUtil.getColumnIndexOrThrow(_cursor, "productDivisor");
          final List<PayProductModel> _result = new ArrayList<PayProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PayProductModel _item;
            final String _tmpGoodsId;
            _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
            final String _tmpThirdPartyId;
            _tmpThirdPartyId = _cursor.getString(_cursorIndexOfThirdPartyId);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCostPrice;
            _tmpCostPrice = _cursor.getString(_cursorIndexOfCostPrice);
            final String _tmpRealMoney;
            _tmpRealMoney = _cursor.getString(_cursorIndexOfRealMoney);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Boolean _tmpCheck;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCheck);
            }
            // NULL stays null, 0 gives false and any other integer gives true, mirroring the
            // three-way encoding in the product insert adapter.
            _tmpCheck = _tmp == null ? null : _tmp != 0;
            final String _tmpDanwei;
            _tmpDanwei = _cursor.getString(_cursorIndexOfDanwei);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            final String _tmpProductTotalUnit;
            _tmpProductTotalUnit = _cursor.getString(_cursorIndexOfProductTotalUnit);
            final Integer _tmpProductDivisor;
            if (_cursor.isNull(_cursorIndexOfProductDivisor)) {
              _tmpProductDivisor = null;
            } else {
              // productDivisor is the only integer read in this mapping, and a NULL stays null.
              _tmpProductDivisor = _cursor.getInt(_cursorIndexOfProductDivisor);
            }
            // Arguments follow the product INSERT's column order, goodsId first and productDivisor
            // last.
            _item = new PayProductModel(_tmpGoodsId,_tmpThirdPartyId,_tmpSort,_tmpName,_tmpCostPrice,_tmpRealMoney,_tmpRemark,_tmpDiscount,_tmpCheck,_tmpDanwei,_tmpPoint,_tmpProductTotalUnit,_tmpProductDivisor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the product query when its callable is collected.
        _statement.release();
      }
    });
  }
}
