/*
 * Checks DataUtil against Robolectric's application context: how saved tools split into pages of
 * nine, how a saved list reads back with added items first, the fallback to 36 defaults, and how
 * getApps merges inactive default tools with installed launchable apps.
 */
package com.pelvevex.toolmanager;

import static com.pelvevex.toolmanager.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    /**
     * Icons are the digit strings "1" to count, the form verifyNumber accepts, and each call
     * replaces the stored list.
     */
    private static void saveTools(int count) {
        List<MainModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++)
            list.add(new MainModel("Tool " + i, String.valueOf(i + 1), "#123456", true));
        DataUtil.saveList(app(), list);
    }

    @Test
    public void pageCountRoundsUpAndPageSliceIsClipped() {
        // Pages hold nine tools with the count rounded up: 5 gives 1, 18 gives 2 and 20 gives 3.
        saveTools(5);
        assertEquals(1, DataUtil.getListSize(app()));
        saveTools(18);
        assertEquals(2, DataUtil.getListSize(app()));
        saveTools(20);
        assertEquals(3, DataUtil.getListSize(app()));
        // Page indexes start at 0, so page 2 of 20 tools holds only tools 18 and 19.
        List<MainModel> last = DataUtil.getListMainItem(app(), 2);
        assertEquals(2, last.size());
        assertEquals("Tool 18", last.get(0).mName);
        assertEquals(9, DataUtil.getListMainItem(app(), 1).size());
        // A page past the end yields an empty list.
        assertTrue(DataUtil.getListMainItem(app(), 3).isEmpty());
    }

    @Test
    public void savedListParsesBackAndAddedItemComesFirst() {
        List<MainModel> list = new ArrayList<>();
        list.add(new MainModel("Notes", "com.example.notes", "#008577", true));
        list.add(new MainModel("Old tool", "8", "#d91f1f", false));
        DataUtil.saveList(app(), list);
        // The added item must come before the two saved ones, as the asserts below check.
        DataUtil.addItem(app(), new MainModel("Home", "35", "#00695c", true));
        List<MainModel> parsed = DataUtil.getListMainItem(app());
        assertEquals(3, parsed.size());
        assertEquals("35", parsed.get(0).mIcon);
        assertEquals("Notes", parsed.get(1).mName);
        assertEquals("com.example.notes", parsed.get(1).mIcon);
        assertEquals("#d91f1f", parsed.get(2).mColor);
        assertFalse(parsed.get(2).mIsSupportTool);

        // An empty saved list reads back as the 36 default tools.
        DataUtil.saveList(app(), new ArrayList<MainModel>());
        assertEquals(36, DataUtil.getListMainItem(app()).size());
    }

    @Test
    public void appsAreInactiveDefaultsAndLaunchableAppsSortedByName() {
        List<MainModel> defaults = DataUtil.getListMainItem(app());
        // Nothing saved yet: the active list is empty, so every default tool is a candidate.
        assertEquals("Airplane mode", DataUtil.getApps(app()).get(0).mName);
        // Saves defaults 2 to 35, leaving out Cast TV and Flashlight, so those two join the
        // candidates while Wi-Fi, still saved, must not.
        DataUtil.saveList(app(), defaults.subList(2, 36));
        TestSupport.installApp("com.example.apple", "apple");
        TestSupport.installApp("com.example.atlas", "Atlas");
        List<String> names = new ArrayList<>();
        for (MainModel item : DataUtil.getApps(app()))
            names.add(item.mName);
        assertTrue(names.containsAll(java.util.Arrays.asList("Atlas", "Cast TV", "Flashlight", "apple")));
        assertFalse(names.contains("Wi-Fi"));
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // Sorting a copy case-insensitively must change nothing, so "apple" and "Atlas" sit by
        // letter, not by case.
        assertEquals(sorted, names);
    }
}
