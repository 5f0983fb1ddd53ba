/*
 * Checks the game agent's login and player-info calls through a callback that records each result
 * as "code message", or "change" for OnChange. MainActivity is launched before each test, and
 * every test compares the whole recorded list, so the number of callbacks matters as well as their
 * content.
 */
package com.huawei.android.hms.unity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.android.hms.unity.callback.IUnityCallback;
import com.huawei.android.hms.unity.game.parser.GameMetaDataParser;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.ixnetor.permissions.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UnityGameAgentTest {

    private final List<String> results = new ArrayList<>();

    /**
     * One object serves as the login callback and, cast, as the IUnityCallback for savePlayerInfo;
     * the savePlayerInfo test depends on that cast succeeding.
     */
    private final IUnityGameLoginCallBack callback = new IUnityGameLoginCallBack() {
        @Override
        public void OnResult(String retCode, String retMsg) {
            results.add(retCode + " " + retMsg);
        }

        @Override
        public void OnChange() {
            results.add("change");
        }
    };

    @Before
    public void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void loginAnswersAsTheServiceDoes() {
        UnityGameAgent.newInstance().login("1", callback);
        UnityGameAgent.newInstance().login("0", callback);
        // Both flag values, "1" and "0", produce code 1 with "{}".
        assertEquals(Arrays.asList("1 {}", "1 {}"), results);
    }

    @Test
    public void loginWithABadFlagOrNoCallbackGivesNoAnswer() {
        // An empty or non-numeric flag, or a null callback, produces no callback at all and no
        // exception.
        UnityGameAgent.newInstance().login("", callback);
        UnityGameAgent.newInstance().login("yes", callback);
        UnityGameAgent.newInstance().login("1", null);
        assertEquals(0, results.size());
    }

    @Test
    public void savePlayerInfoAnswersZero() {
        UnityGameAgent.newInstance().savePlayerInfo("{\"area\":\"2\",\"rank\":\"10\",\"role\":\"mage\",\"sociaty\":\"guild\"}",
                (IUnityCallback) callback);
        UnityGameAgent.newInstance().savePlayerInfo("not json", (IUnityCallback) callback);
        // Valid player info answers "0 {}", while text that does not parse produces no answer.
        assertEquals(Arrays.asList("0 {}"), results);
    }

    @Test
    public void playerInfoParsing() {
        GamePlayerInfo info = GameMetaDataParser.deSerialiseGamePlayerInfo("{\"area\":\"2\",\"rank\":5}");
        // A rank given as a JSON number comes back as the string "5", and the missing role and
        // sociaty become "" rather than null.
        assertEquals(Arrays.asList("2", "5", "", ""), Arrays.asList(info.area, info.rank, info.role, info.sociaty));
        // A failed parse gives null, and serialising null gives "{}".
        assertNull(GameMetaDataParser.deSerialiseGamePlayerInfo("not json"));
        assertEquals("{}", GameMetaDataParser.serializerGameUserData(null));
    }
}
