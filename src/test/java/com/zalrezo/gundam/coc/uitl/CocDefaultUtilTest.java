package com.zalrezo.gundam.coc.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocConfigInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CocDefaultUtilTest {

    /** The edited search settings are stored and come back as the search request for Tool. */
    @Test
    public void savedAutoSearchConfigBecomesSearchInfo() {
        Context context = RuntimeEnvironment.getApplication();
        CocDefaultUtil util = new CocDefaultUtil();
        assertNull(CocUtil.jsonToList(context, "coc_share_file", "coc_share_auto_search_config_node"));

        List<CocConfigInfo> infos = util.loadData(context);
        infos.get(0).setIsCheck(true);
        infos.get(0).getInfos().get(0).setValue(200000);
        infos.get(3).setIsCheck(false);
        CocUtil.saveClass(context, "coc_share_file", "coc_share_auto_search_config_node", infos);

        AutoSearchInfo search = util.cocConfigInfoToAutoSearchInfo(util.loadData(context));
        assertEquals("200000", search.getGold());
        assertEquals("11", search.getBuilding());
        assertEquals("0", search.getCondition_search_toast_sound());
        assertEquals("1", search.getCondition_search_toast_vibrator());
    }

    /** My troops have no level setting, the owner troops carry a max level; edits persist. */
    @Test
    public void simulationSetKeepsLevelRulesAndEdits() {
        Context context = RuntimeEnvironment.getApplication();
        CocDefaultUtil util = new CocDefaultUtil();
        CocSimulationInfo info = util.loadDefaultSimulationSetInfo(context);
        assertEquals(-1, info.getMyTroops().get(0).getMaxLevel());
        assertEquals(3, info.getOwnerTroops().get(18).getMaxLevel());

        info.getMyTroops().get(1).setValue(40);
        info.getMyTroops().get(1).setIsCheck(true);
        CocUtil.saveClass(context, "coc_share_file", "coc_share_simulation_set_node", info);

        CocSimulationInfo loaded = util.loadDefaultSimulationSetInfo(context);
        assertEquals(40, loaded.getMyTroops().get(1).getValue());
        assertEquals(true, loaded.getMyTroops().get(1).isCheck());
        assertEquals("4000001", loaded.getMyTroops().get(1).getKey());
    }
}
