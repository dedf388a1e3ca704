/*
 * Stores the user's tool list as one preference string of records in the form
 * name___icon___color___flag, joined by ---. It parses that string back into MainModel lists and
 * pages it in groups of nine. When the saved list is empty, getListMainItem builds a default list
 * from localized names and numeric tool ids, records it under DEFAULT_DATA and returns it. getApps
 * later takes those defaults minus the active list, matched by the icon field, and adds launchable
 * installed apps. saveList and addItem write the active list back, and getIcon turns a numeric
 * tool id into a drawable.
 */
package com.pelvevex.toolmanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.model.MainModel;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {
    /**
     * Counts pages of nine items, rounding up: 20 items give 20 / 9 + 1 = 3 pages, and 18 give
     * exactly 2. An empty list still reports one page because 0 is below 9.
     */
    public static int getListSize(Context context) {
        int size = getListMainItem(context).size();
        if (size < 9 || size % 9 != 0)
            return size / 9 + 1;
        return size / 9;
    }

    /**
     * Returns the zero-based page of at most nine items, re-reading and re-parsing the whole
     * stored list on each call. With 20 items, page 2 copies indexes 18 and 19, since the end of
     * 27 is clamped to 20. A page past the end gives an empty list because the loop start already
     * exceeds the clamped end.
     */
    public static List<MainModel> getListMainItem(Context context, int page) {
        List<MainModel> list = getListMainItem(context);
        List<MainModel> newList = new ArrayList<>();
        int maxItem = page * 9 + 9;
        if (maxItem > list.size())
            maxItem = list.size();
        for (int i = page * 9; i < maxItem; i++) {
            newList.add(list.get(i));
        }
        return newList;
    }

    /**
     * Parses the active list. An empty stored string yields the defaults, which are written to
     * DEFAULT_DATA but not to DATA_LIST, so the defaults are rebuilt on every call until something
     * is saved under DATA_LIST.
     */
    public static List<MainModel> getListMainItem(Context context) {
        String data = Util.getStringPreferences(context, KeyUtil.DATA_LIST);
        if (data.equals("")) {
            // The middle field of each default record is the numeric tool id from KeyUtil that
            // getIcon maps to a drawable; for example, 5 is MIRA_CAST. The last record has no
            // trailing separator.
            data += context.getString(R.string.Cast_tv) + "___5___#0d71d7___true---";
            data += context.getString(R.string.Flashlight) + "___6___#ed7b01___true---";
            data += context.getString(R.string.Wifi) + "___1___#039dce___true---";
            data += context.getString(R.string.Mobile_data) + "___2___#0fd981___true---";
            data += context.getString(R.string.Volume_up) + "___37___#1fa7d9___true---";
            data += context.getString(R.string.Volume_down) + "___38___#1fa7d9___true---";
            data += context.getString(R.string.Lock_screen) + "___39___#00695c___true---";
            data += context.getString(R.string.Home) + "___35___#00695c___true---";
            data += context.getString(R.string.Notification) + "___17___#2138ab___true---";
            data += context.getString(R.string.Hotspot) + "___3___#0dd7d5___true---";
            data += context.getString(R.string.Bluetooth) + "___4___#0d2ed7___true---";
            data += context.getString(R.string.Camera) + "___7___#ed016a___true---";
            data += context.getString(R.string.voice_recorder) + "___8___#d91f1f___true---";
            data += context.getString(R.string.Sound) + "___9___#1fa7d9___true---";
            data += context.getString(R.string.Airplane_mode) + "___10___#1682aa___true---";
            data += context.getString(R.string.Location) + "___11___#b51f1f___true---";
            data += context.getString(R.string.Auto_rotate) + "___12___#19936f___true---";
            data += context.getString(R.string.Display) + "___33___#24cb7a___true---";
            data += context.getString(R.string.Night_mode) + "___13___#cc9d0e___true---";
            data += context.getString(R.string.Dark_mode) + "___14___#454545___true---";
            data += context.getString(R.string.Battery_saver) + "___15___#08a16d___true---";
            data += context.getString(R.string.Apps) + "___16___#52ab21___true---";
            data += context.getString(R.string.Setting) + "___34___#333333___true---";
            data += context.getString(R.string.Browser) + "___18___#17b599___true---";
            data += context.getString(R.string.Message) + "___19___#1196b3___true---";
            data += context.getString(R.string.Phone) + "___20___#11ab65___true---";
            data += context.getString(R.string.Contacts) + "___21___#139fac___true---";
            data += context.getString(R.string.Play_store) + "___22___#bb1414___true---";
            data += context.getString(R.string.Mail) + "___24___#ba353e___true---";
            data += context.getString(R.string.Calendar) + "___25___#5920b0___true---";
            data += context.getString(R.string.Calculator) + "___26___#428c11___true---";
            data += context.getString(R.string.Files) + "___27___#11718c___true---";
            data += context.getString(R.string.Youtube) + "___28___#bf1313___true---";
            data += context.getString(R.string.Facebook) + "___29___#070aa6___true---";
            data += context.getString(R.string.Clock) + "___31___#266241___true---";
            data += context.getString(R.string.More_app) + "___32___#008577___true";
            Util.setStringPreferences(context, KeyUtil.DEFAULT_DATA, data);
        }
        List<MainModel> list = new ArrayList<>();
        // Names must not contain ___ or ---, or a record splits wrongly. String.split drops
        // trailing empty strings, so a string ending in --- (as addItem leaves it) yields no empty
        // record.
        String[] records = data.split("---");
        for (String record : records) {
            String[] fields = record.split("___");
            // Any flag text other than true, ignoring case, parses as false. A record with fewer
            // than four fields throws ArrayIndexOutOfBoundsException.
            list.add(new MainModel(fields[0], fields[1], fields[2], Boolean.parseBoolean(fields[3])));
        }

        return list;
    }

    /**
     * Same parsing as above but without the defaults fallback: an empty string gives an empty list.
     */
    private static List<MainModel> getList(String data) {
        List<MainModel> list = new ArrayList<>();
        if (data.equals(""))
            return list;
        String[] records = data.split("---");
        for (String record : records) {
            String[] fields = record.split("___");
            list.add(new MainModel(fields[0], fields[1], fields[2], Boolean.parseBoolean(fields[3])));
        }

        return list;
    }

    /**
     * Joins records with --- between them and none after the last, matching the default format.
     * Saving an empty list stores an empty string, which makes the next getListMainItem fall back
     * to the defaults.
     */
    public static void saveList(Context context, List<MainModel> list) {
        String saveList = "";
        for (int i = 0; i < list.size(); i++) {
            String record = list.get(i).mName + "___" + list.get(i).mIcon + "___"
                    + list.get(i).mColor + "___" + list.get(i).mIsSupportTool;
            if (i < list.size() - 1)
                record += "---";
            saveList += record;
        }
        Util.setStringPreferences(context, KeyUtil.DATA_LIST, saveList);
    }

    /**
     * Prepends one record, so the new item shows first on page 0. Its trailing --- separates it
     * from the existing records. If the stored list is empty, the result parses to just this item
     * rather than the defaults, because the string is no longer empty.
     */
    public static void addItem(Context context, MainModel item) {
        String list = Util.getStringPreferences(context, KeyUtil.DATA_LIST);
        String record = item.mName + "___" + item.mIcon + "___" + item.mColor + "___" + item.mIsSupportTool + "---";
        list = record + list;
        Util.setStringPreferences(context, KeyUtil.DATA_LIST, list);
    }

    /**
     * Builds the pick list from default tools that are not already active, matched by icon field,
     * plus every installed app that has a launch intent, all sorted by name. Installed apps use
     * their package name as the icon field and a fixed colour, and they are added whether or not
     * they are already active.
     */
    public static ArrayList<MainModel> getApps(Context context) {
        ArrayList<MainModel> apps = new ArrayList<>();
        List<MainModel> list = getList(Util.getStringPreferences(context, KeyUtil.DEFAULT_DATA));
        List<MainModel> listActive = getList(Util.getStringPreferences(context, KeyUtil.DATA_LIST));
        // default items that are not in the active list
        for (MainModel inactive : list) {
            boolean isActive = false;
            for (MainModel active : listActive) {
                if (inactive.mIcon.equals(active.mIcon)) {
                    isActive = true;
                    break;
                }
            }
            if (!isActive) {
                apps.add(inactive);
            }
        }

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        // A failure reading one package is logged and that package is skipped, so the rest still
        // load.
        for (ApplicationInfo packageInfo : packages) {
            try {
                if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    String appName = packageManager.getApplicationLabel(packageInfo).toString();
                    apps.add(new MainModel(appName, packageInfo.packageName, "#008577", true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sortItems(apps);
        return apps;
    }

    /**
     * Sorts the items alphabetically by name.
     */
    private static void sortItems(ArrayList<MainModel> items) {
        int sortedItemSize = items.size();
        for (int i = 0; i < sortedItemSize; i++) {
            // Bubble sort in place: each pass carries the largest remaining name to index size - i
            // - 1, so the inner bound shrinks by one per pass. Names are compared lowercased and
            // swapped only when strictly greater, so equal names keep their order. A pair that
            // throws is logged and left unswapped.
            for (int j = 1; j < (sortedItemSize - i); j++) {
                try {
                    MainModel secondItem = items.get(j);
                    if (items.get(j - 1).mName.toLowerCase().compareTo(secondItem.mName.toLowerCase()) > 0) {
                        MainModel itemMin = items.get(j - 1);
                        items.set((j - 1), items.get(j));
                        items.set(j, itemMin);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps a numeric tool id to its drawable resource. Any id without a case, such as
     * KeyUtil.Back, 23 or 30, returns 0.
     */
    public static int getIcon(int idIcon) {
        switch (idIcon) {
            case KeyUtil.Wifi:
                return R.drawable.ic_wifi;
            case KeyUtil.MIRA_CAST:
                return R.drawable.ic_cast;
            case KeyUtil.flashlight:
                return R.drawable.ic_flashlight;
            case KeyUtil.Camera:
                return R.drawable.ic_camera;
            case KeyUtil.voice_recorder:
                return R.drawable.ic_voice_recored;
            case KeyUtil.Sound:
                return R.drawable.ic_sound;
            case KeyUtil.Airplane_mode:
                return R.drawable.ic_aurplane_mode;
            case KeyUtil.Location:
                return R.drawable.ic_location;
            case KeyUtil.Auto_rotate:
                return R.drawable.ic_auto_rotate;
            case KeyUtil.Night_mode:
                return R.drawable.ic_night_mode;
            case KeyUtil.Dark_mode:
                return R.drawable.ic_dark_mode;
            case KeyUtil.Battery_saver:
                return R.drawable.ic_battery_saver;
            case KeyUtil.Apps:
                return R.drawable.ic_app;
            case KeyUtil.Notification:
                return R.drawable.ic_notification;
            case KeyUtil.Mobile_data:
                return R.drawable.ic_mobile_data;
            case KeyUtil.Hotspot:
                return R.drawable.ic_hotspot;
            case KeyUtil.Bluetooth:
                return R.drawable.ic_bluetooth;
            case KeyUtil.Browser:
                return R.drawable.ic_browser;
            case KeyUtil.Message:
                return R.drawable.ic_message;
            case KeyUtil.Phone:
                return R.drawable.ic_phone;
            case KeyUtil.Contacts:
                return R.drawable.ic_contact;
            case KeyUtil.Play_store:
                return R.drawable.ic_play_store;
            case KeyUtil.Mail:
                return R.drawable.ic_email;
            case KeyUtil.Calendar:
                return R.drawable.ic_calendar;
            case KeyUtil.Calculator:
                return R.drawable.ic_calculator;
            case KeyUtil.Files:
                return R.drawable.ic_file;
            case KeyUtil.Youtube:
                return R.drawable.ic_youtube;
            case KeyUtil.Facebook:
                return R.drawable.ic_facebook;
            case KeyUtil.Clock:
                return R.drawable.ic_close;
            case KeyUtil.More_app:
                return R.drawable.ic_add;
            case KeyUtil.Display:
                return R.drawable.ic_display;
            case KeyUtil.Setting:
                return R.drawable.ic_setting;
            case KeyUtil.Home:
                return R.drawable.ic_home;
            case KeyUtil.Volume_up:
                return R.drawable.ic_volume_up;
            case KeyUtil.Volume_down:
                return R.drawable.ic_volume_down;
            case KeyUtil.Lock_screen:
                return R.drawable.ic_lock;
        }
        return 0;
    }

}
