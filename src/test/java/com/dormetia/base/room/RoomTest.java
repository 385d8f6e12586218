/*
 * Exercises the ServerDao of the shared Room database under Robolectric by writing rows to each
 * table and reading them back through its LiveData queries. Each read goes through Await.value
 * with a predicate that the emitted value has to meet before it is returned. The second test
 * checks that a favourite update and deleteAll change what later queries return. Every test starts
 * by clearing all tables, because the database comes from one shared Room.Companion.getDb().
 */
package com.dormetia.base.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormetia.Await;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.model.NavigationNodeModel;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.model.ProtocolNameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    /**
     * Taken from the same shared database that emptyTables clears, so each test sees only the rows
     * it inserts.
     */
    private final ServerDao dao = Room.Companion.getDb().getServerDao();

    @Before
    public void emptyTables() {
        // The database outlives a single test, so rows from an earlier test would otherwise change
        // counts such as the two-server list below.
        Room.Companion.getDb().clearAllTables();
    }

    /**
     * The second constructor argument is id + 100, so node(2, false) carries 102. That is the key
     * getSelectServer and updateFavoritesStatus are called with below.
     */
    private static CountryServerNodeModel node(int id, boolean favorite) {
        return new CountryServerNodeModel(id, id + 100, "JP", "Tokyo " + id, "sub", favorite, 0, 1,
                "Asia", true, 1, "51820", "127.0.0.1", 80);
    }

    @Test
    public void eachTableReadsBackWhatWasWritten() {
        dao.insertNewServer(Arrays.asList(node(1, true), node(2, false)));
        dao.insertProduct(Collections.singletonList(new PayProductModel("month", "gp.month", "1", "Month",
                "9.99", "4.99", "r", "50%", true, "$", "p", "1", 1)));
        ProtocolNameModel protocol = new ProtocolNameModel();
        protocol.setProtocolId(2);
        protocol.setProtocolName("IKEv2");
        protocol.setSelectStatus(1);
        dao.insertServerProtocol(Collections.singletonList(protocol));
        dao.insertFlow(Collections.singletonList(new FlowCardModel(7, 100, 1, "100MB", 50, "1d", true)));
        NavigationDataModel site = new NavigationDataModel();
        site.setId(3);
        site.setWebId(30);
        site.setTitle("News");
        site.setNode(new NavigationNodeModel(101, "JP", "Tokyo", "12"));
        dao.insertNavigationData(Collections.singletonList(site));

        // The predicate waits until both inserted rows are visible. assertEquals compares the
        // whole model, so every field of node 1 has to survive the round trip.
        List<CountryServerNodeModel> servers = Await.value(dao.getServersCountryList(), l -> l.size() == 2);
        assertEquals(node(1, true), servers.get(0));
        // Only node 1 was inserted as a favourite, so the query for true returns one row.
        List<CountryServerNodeModel> favorites = Await.value(dao.getFavoriteServers(true), l -> !l.isEmpty());
        assertEquals(1, favorites.size());
        // 102 is node 2's key (2 + 100), so the row read back is "Tokyo 2". The predicate accepts
        // the first value emitted.
        assertEquals("Tokyo 2", Await.value(dao.getSelectServer(102), s -> true).getTitle());
        assertEquals("4.99", Await.value(dao.fastProductList(), l -> !l.isEmpty()).get(0).getRealMoney());
        assertEquals("IKEv2", Await.value(dao.getServerProtocol(), l -> !l.isEmpty()).get(0).getProtocolName());
        assertTrue(Await.value(dao.getFlowData(), l -> !l.isEmpty()).get(0).getState());
        NavigationDataModel read = Await.value(dao.getNavigationData(), l -> !l.isEmpty()).get(0);
        // The nested NavigationNodeModel has to read back equal to the one set on the inserted
        // row.
        assertEquals(new NavigationNodeModel(101, "JP", "Tokyo", "12"), read.getNode());
    }

    @Test
    public void favouriteUpdateAndDeleteChangeWhatQueriesAnswer() {
        dao.insertNewServer(Arrays.asList(node(1, true), node(2, false)));
        // 101 is node 1's key, and node 1 was inserted as a favourite, so this turns a true flag
        // to false.
        dao.updateFavoritesStatus(101, false);
        assertFalse(Await.value(dao.getSelectServer(101), s -> true).getFavorite());
        dao.deleteAll();
        assertTrue(Await.value(dao.getServersCountryList(), l -> true).isEmpty());
        assertNull(dao.getSelectServer(101).getValue());
    }
}
