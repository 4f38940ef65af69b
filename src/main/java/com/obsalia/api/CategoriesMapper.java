/*
 * Builds culture-specific lookup tables that turn a category id into an icon value, a label string
 * and a title id, and answers which category ids count as default and special. init() fills three
 * static maps, and each getter also fills its own map when that map is still null. The tables
 * therefore reflect the build type, login state and active culture at the moment they were built,
 * and stay that way until init() runs again. Every builder and both id methods choose a branch by
 * the same chain of tests: a non-v2b build with no logged-in session, or the en_US culture, comes
 * first, then fr_FR, es_ES and de_DE. Any other culture takes no branch.
 */
package com.obsalia.api;

import android.content.Context;
import android.util.SparseIntArray;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.Library;
import com.obsalia.Session;

import java.util.HashMap;

/**
 * All members are static, so every caller shares one set of tables.
 */
public class CategoriesMapper {

    // Categories
    public static final int CATEGORY_LIBRARY = 1494;
    /**
     * Default category id that getDefaultCategoryId returns when the first branch applies; the
     * other cultures return their own ids.
     */
    public static final int IT = 1459;

    /**
     * Maps a category id to an icon value; SparseIntArray.get returns 0 for a missing key, and
     * getIcon treats that 0 as "no icon".
     */
    private static SparseIntArray icons;
    /**
     * Maps a category id to a label; HashMap.get returns null for a missing key, and getLabel
     * replaces that null with a fallback string.
     */
    private static HashMap<Integer, String> labels;
    /**
     * Maps keys 1 to 4 to a title id; any other key reads back as 0.
     */
    private static SparseIntArray titleIds;

    /**
     * Rebuilds all three tables, each into a new map object. Only this method rebuilds a table
     * that already exists, so it has to run again after the culture or login state changes for
     * later lookups to use the matching branch.
     */
    public static void init() {
        initIcons();
        initLabels();
        initTitleIds();
    }

    private static void initIcons() {
        // Assigned before the branches so the field is non-null even when no culture matches;
        // getIcon then never rebuilds it, and every lookup falls back.
        icons = new SparseIntArray();

        // The left side is tested first, so a non-v2b build with no logged-in session gets these
        // tables whatever the active culture is; in a v2b build only the culture decides. A
        // culture that matches none of the four tests leaves this map empty.
        if ((!BuildSettings.isV2bBuild() && !Session.get().isLoggedIn())
                || Library.getInstance().getActiveCulture().equals("en_US")) {

            // Each culture uses its own category ids, but several of them share an icon value: 279
            // here, 4087 in fr_FR, 4991 in es_ES and 3183 in de_DE all map to 2130838135.
            icons.put(279, 2130838135);
            icons.put(150, 2130838029);
            icons.put(227, 2130838088);
            icons.put(233, 2130838091);
            icons.put(192, 2130838066);
            icons.put(263, 2130838127);
            icons.put(287, 2130838142);
            icons.put(204, 2130838072);
            icons.put(185, 2130838062);
            icons.put(255, 2130838112);
            icons.put(450, 2130838106);
            icons.put(330, 2130838187);
            icons.put(173, 2130838049);
            icons.put(224, 2130838083);
            icons.put(138, 2130838025);
            icons.put(326, 2130838186);
            icons.put(164, 2130838043);
            icons.put(1247, 2130838119);
            icons.put(1242, 2130838175);
            icons.put(336, 2130838191);
            icons.put(139, 2130838026);
            icons.put(1432, 2130838037);
            icons.put(159, 2130838038);
            icons.put(1625, 2130838057);
            icons.put(1573, 2130838074);
            icons.put(217, 2130838076);
            icons.put(251, 2130838109);
            icons.put(290, 2130838147);
            icons.put(300, 2130838155);
            icons.put(480, 2130838161);
            icons.put(140, 2130838027);
            icons.put(116, 2130838069);
            icons.put(488, 2130838028);
            icons.put(411, 2130838031);
            icons.put(271, 2130838131);
            icons.put(285, 2130838138);
            icons.put(1778, 2130838152);
            icons.put(306, 2130838160);
            icons.put(6561, 2130838030);
            icons.put(160, 2130838039);
            icons.put(1444, 2130838094);
            icons.put(1026, 2130838115);
            icons.put(416, 2130838156);
            icons.put(302, 2130838157);
            icons.put(953, 2130838163);
            icons.put(1157, 2130838164);
            icons.put(1173, 2130838181);
            icons.put(178, 2130838053);
            icons.put(469, 2130838077);
            icons.put(1253, 2130838085);
            icons.put(1005, 2130838120);
            icons.put(276, 2130838133);
            icons.put(294, 2130838151);
            icons.put(308, 2130838162);
            icons.put(947, 2130838032);
            icons.put(1249, 2130838046);
            icons.put(1383, 2130838079);
            icons.put(413, 2130838095);
            icons.put(1077, 2130838101);
            icons.put(260, 2130838121);
            icons.put(282, 2130838137);
            icons.put(415, 2130838150);
            icons.put(303, 2130838158);
            icons.put(5904, 2130838167);

            icons.put(487, 2130838042);
            icons.put(170, 2130838047);
            icons.put(1212, 2130838065);
            icons.put(1673, 2130838080);
            icons.put(257, 2130838117);
            icons.put(1537, 2130838144);
            icons.put(5777, 2130838078);
            icons.put(1277, 2130838108);
            icons.put(5779, 2130838139);
            icons.put(456, 2130838166);
            icons.put(2048, 2130838169);
            icons.put(5780, 2130838180);
            icons.put(325, 2130838183);
            icons.put(2802, 2130838185);
            icons.put(429, 2130838068);
            icons.put(1036, 2130838081);
            icons.put(472, 2130838107);
            icons.put(423, 2130838172);
            icons.put(464, 2130838190);
            icons.put(166, 2130838045);
            icons.put(1688, 2130838154);
            icons.put(213, 2130838073);
            icons.put(1450, 2130838093);
            icons.put(239, 2130838098);
            icons.put(1116, 2130838122);
            icons.put(6641, 2130838136);
            icons.put(280, 2130838148);
            icons.put(109, 2130838040);
            icons.put(201, 2130838070);
            icons.put(229, 2130838089);
            icons.put(258, 2130838118);
            icons.put(261, 2130838124);
            icons.put(1411, 2130838165);
            icons.put(1404, 2130838171);
            icons.put(467, 2130838176);

            icons.put(1421, 2130838044);
            icons.put(447, 2130838056);
            icons.put(1479, 2130838064);

            icons.put(244, 2130838102);
            icons.put(245, 2130838103);
            icons.put(246, 2130838104);

        } else if (Library.getInstance().getActiveCulture().equals("fr_FR")) {
            // Keys in each branch are that culture's own ids, so an en_US id such as 279, looked
            // up while fr_FR is active, finds no entry and gets the fallback icon.
            icons.put(4087, 2130838135);
            icons.put(3916, 2130838029);
            icons.put(4024, 2130838088);
            icons.put(4027, 2130838091);
            icons.put(3990, 2130838066);
            icons.put(4096, 2130838141);
            icons.put(4097, 2130838142);
            icons.put(4000, 2130838072);
            icons.put(3975, 2130838062);
            icons.put(4047, 2130838106);
            icons.put(4161, 2130838186);
            icons.put(3909, 2130838025);
            icons.put(3931, 2130838039);
            icons.put(3937, 2130838043);
            icons.put(3950, 2130838049);
            icons.put(4057, 2130838112);
            icons.put(4063, 2130838115);
            icons.put(4072, 2130838124);
            icons.put(4124, 2130838163);
            icons.put(4168, 2130838191);
            icons.put(3911, 2130838027);
            icons.put(4093, 2130838138);
            icons.put(4118, 2130838160);
            icons.put(4161, 2130838186);
            icons.put(4018, 2130838085);
            icons.put(4068, 2130838120);
            icons.put(4084, 2130838133);
            icons.put(4123, 2130838162);
            icons.put(4006, 2130838076);
            icons.put(4025, 2130838089);
            icons.put(4032, 2130838095);
            icons.put(4088, 2130838148);
            icons.put(4157, 2130838183);
            icons.put(4038, 2130838101);
            icons.put(4090, 2130838137);
            icons.put(4106, 2130838150);
            icons.put(4134, 2130838167);
            icons.put(4035, 2130838098);
            icons.put(4088, 2130838148);
            icons.put(3910, 2130838026);
            icons.put(3929, 2130838037);
            icons.put(3930, 2130838038);
            icons.put(3995, 2130838070);
            icons.put(4051, 2130838109);
            icons.put(4128, 2130838165);
            icons.put(3964, 2130838056);
            icons.put(3984, 2130838064);
            icons.put(4016, 2130838083);
            icons.put(4162, 2130838187);
            icons.put(4043, 2130838105);
            icons.put(4073, 2130838125);
            icons.put(4102, 2130838145);
            icons.put(4105, 2130838149);
            icons.put(4150, 2130838178);
            icons.put(5816, 2130838075);
            icons.put(5831, 2130838173);
            icons.put(4019, 2130838086);
            icons.put(4081, 2130838130);
            icons.put(4083, 2130838132);
            icons.put(3927, 2130838036);
            icons.put(3940, 2130838055);
            icons.put(3941, 2130838054);
            icons.put(4064, 2130838116);
            icons.put(4108, 2130838153);
            icons.put(4114, 2130838158);
            icons.put(3922, 2130838035);
            icons.put(3980, 2130838063);
            icons.put(4015, 2130838082);
            icons.put(4095, 2130838140);
            icons.put(3921, 2130838033);
            icons.put(4099, 2130838143);
            icons.put(4142, 2130838174);
            icons.put(4031, 2130838094);
            icons.put(4131, 2130838166);
            icons.put(4160, 2130838185);
            icons.put(4049, 2130838108);
            icons.put(3991, 2130838067);
            icons.put(4094, 2130838139);
            icons.put(4149, 2130838177);
            icons.put(4017, 2130838084);
            icons.put(2858, 2130838129);
            icons.put(5822, 2130838099);
            icons.put(3947, 2130838048);

        } else if (Library.getInstance().getActiveCulture().equals("es_ES")) {
            icons.put(4991, 2130838135);
            icons.put(4820, 2130838029);
            icons.put(4928, 2130838088);
            icons.put(4931, 2130838091);
            icons.put(4894, 2130838066);
            icons.put(4979, 2130838127);
            icons.put(5001, 2130838142);
            icons.put(4904, 2130838072);
            icons.put(4879, 2130838062);
            icons.put(4951, 2130838106);
            icons.put(4813, 2130838025);
            icons.put(4835, 2130838039);
            icons.put(4841, 2130838043);
            icons.put(4854, 2130838049);
            icons.put(4961, 2130838112);
            icons.put(5015, 2130838156);
            icons.put(5028, 2130838163);
            icons.put(5049, 2130838175);
            icons.put(5059, 2130838181);
            icons.put(5072, 2130838191);
            icons.put(4888, 2130838064);
            icons.put(4843, 2130838045);
            icons.put(4847, 2130838154);
            icons.put(4911, 2130838077);
            icons.put(5000, 2130838141);
            icons.put(4936, 2130838095);
            icons.put(4992, 2130838148);
            icons.put(5061, 2130838183);
            icons.put(4986, 2130838131);
            icons.put(4997, 2130838138);
            icons.put(5022, 2130838160);
            icons.put(5061, 2130838183);
            icons.put(5065, 2130838186);
            icons.put(4912, 2130838079);
            icons.put(4942, 2130838101);
            icons.put(4994, 2130838137);
            icons.put(5010, 2130838150);
            icons.put(5038, 2130838167);
            icons.put(4834, 2130838038);
            icons.put(4899, 2130838070);
            icons.put(5032, 2130838165);
            icons.put(4842, 2130838044);
            icons.put(4868, 2130838056);
            icons.put(4920, 2130838083);
            icons.put(4972, 2130838120);
            icons.put(5066, 2130838187);
            icons.put(4930, 2130838090);
            icons.put(4932, 2130838092);
            icons.put(4960, 2130838111);
            icons.put(5021, 2130838159);
            icons.put(4826, 2130838035);
            icons.put(4964, 2130838114);
            icons.put(4937, 2130838096);
            icons.put(4938, 2130838097);
            icons.put(4940, 2130838100);
            icons.put(4985, 2130838130);
            icons.put(5009, 2130838149);
            icons.put(4824, 2130838032);
            icons.put(4844, 2130838055);
            icons.put(4978, 2130838126);
            icons.put(4989, 2130838134);
            icons.put(4963, 2130838113);
            icons.put(4999, 2130838140);
            icons.put(4825, 2130838033);
            icons.put(5039, 2130838168);
            icons.put(4840, 2130838041);

        } else if (Library.getInstance().getActiveCulture().equals("de_DE")) {
            icons.put(3183, 2130838135);
            icons.put(3012, 2130838029);
            icons.put(3120, 2130838088);
            icons.put(3123, 2130838091);
            icons.put(3086, 2130838066);
            icons.put(3096, 2130838072);
            icons.put(3071, 2130838062);
            icons.put(3143, 2130838106);
            icons.put(3046, 2130838049);
            icons.put(3005, 2130838025);
            icons.put(3027, 2130838039);
            icons.put(3033, 2130838043);
            icons.put(3127, 2130838094);
            icons.put(3153, 2130838112);
            icons.put(3159, 2130838115);
            icons.put(3207, 2130838156);
            icons.put(3241, 2130838175);
            icons.put(3035, 2130838045);
            icons.put(3039, 2130838154);
            icons.put(3143, 2130838106);
            icons.put(3184, 2130838148);
            icons.put(3007, 2130838027);
            icons.put(3189, 2130838138);
            icons.put(3197, 2130838144);
            icons.put(3214, 2130838160);
            icons.put(3253, 2130838183);
            icons.put(3257, 2130838186);
            icons.put(5841, 2130838080);
            icons.put(3056, 2130838053);
            icons.put(3164, 2130838120);
            icons.put(3180, 2130838133);
            icons.put(3102, 2130838076);
            icons.put(3121, 2130838089);
            icons.put(3184, 2130838148);
            icons.put(3192, 2130838141);
            icons.put(3214, 2130838160);
            icons.put(3227, 2130838166);
            icons.put(3253, 2130838183);
            icons.put(3256, 2130838185);
            icons.put(3104, 2130838079);
            icons.put(3134, 2130838101);
            icons.put(3135, 2130838102);
            icons.put(3026, 2130838038);
            icons.put(3061, 2130838057);
            icons.put(3091, 2130838070);
            icons.put(3147, 2130838109);
            icons.put(3193, 2130838142);
            icons.put(3224, 2130838165);
            icons.put(3034, 2130838044);
            icons.put(3060, 2130838056);
            icons.put(3258, 2130838187);
            icons.put(3199, 2130838146);
            icons.put(3018, 2130838035);
            icons.put(3049, 2130838051);
            icons.put(3065, 2130838059);
            icons.put(3246, 2130838178);
            icons.put(3261, 2130838189);
            icons.put(3066, 2130838060);
            icons.put(3179, 2130838132);
            icons.put(3119, 2130838087);
            icons.put(3087, 2130838067);
            icons.put(3177, 2130838130);
            icons.put(3254, 2130838184);
            icons.put(5970, 2130838170);
            icons.put(6018, 2130838182);
            icons.put(3036, 2130838055);
            icons.put(3167, 2130838123);
            icons.put(3248, 2130838179);
            icons.put(3260, 2130838188);
            icons.put(3062, 2130838058);
            icons.put(3140, 2130838050);
            icons.put(3174, 2130838128);
            icons.put(3054, 2130838052);
            icons.put(3093, 2130838071);
            icons.put(3150, 2130838110);
            icons.put(3238, 2130838174);
            icons.put(3004, 2130838061);
            icons.put(3186, 2130838137);
            icons.put(6061, 2130838034);
            icons.put(6210, 2130838127);
            icons.put(3113, 2130838084);
            icons.put(3226, 2130838166);
            icons.put(3112, 2130838083);

        }
    }

    private static void initLabels() {
        labels = new HashMap<>();
        // Put before the culture test, so getLabel(-1) returns this literal for every culture,
        // including one that matches no branch.
        labels.put(-1, "\ue604");
        // getString resolves each id through the app's resources once, at build time; the
        // resulting strings are stored in the map and are not re-resolved on later lookups.
        Context context = App.getInstance();


        // This test has to stay identical to the ones in initIcons, initTitleIds,
        // getDefaultCategoryId and getSpecialId, or labels could come from a different branch than
        // the icons and ids.
        if ((!BuildSettings.isV2bBuild() && !Session.get().isLoggedIn())
                || Library.getInstance().getActiveCulture().equals("en_US")) {
            // Some labels in this branch are literal strings, such as those for keys 20 and 1665,
            // rather than string resources; they are stored as written.
            labels.put(1, context.getString(2131165781));
            labels.put(20, "å");
            labels.put(29, context.getString(2131165782));
            labels.put(1665, "ç");
            labels.put(40, context.getString(2131165785));
            labels.put(50, context.getString(2131165792));
            labels.put(1792, "~");
            labels.put(2057, context.getString(2131165790));
            labels.put(2058, "µ");
            labels.put(70, context.getString(2131165788));
            labels.put(78, context.getString(2131165793));
            labels.put(88, context.getString(2131165794));
        } else if (Library.getInstance().getActiveCulture().equals("fr_FR")) {
            // The other cultures reuse the same string resource ids under their own keys; for
            // example, 2131165781 is stored for key 1 in en_US, 2311 in fr_FR, 2235 in es_ES and
            // 2150 in de_DE.
            labels.put(2311, context.getString(2131165781));
            labels.put(2342, context.getString(2131165782));
            labels.put(2369, context.getString(2131165785));
            labels.put(2361, context.getString(2131165792));
            labels.put(2302, context.getString(2131165788));
            labels.put(2321, context.getString(2131165793));
            labels.put(2352, context.getString(2131165794));
            labels.put(2329, context.getString(2131165786));
            labels.put(6921, context.getString(2131165791));
            labels.put(6922, context.getString(2131165789));
            labels.put(2336, context.getString(2131165790));
        } else if (Library.getInstance().getActiveCulture().equals("es_ES")) {
            labels.put(2235, context.getString(2131165781));
            labels.put(6923, context.getString(2131165791));
            labels.put(2266, context.getString(2131165782));
            labels.put(2293, context.getString(2131165785));
            labels.put(2285, context.getString(2131165792));
            labels.put(2260, context.getString(2131165790));
            labels.put(2226, context.getString(2131165788));
            labels.put(2245, context.getString(2131165793));
            labels.put(2276, context.getString(2131165794));
            labels.put(2253, context.getString(2131165786));
            labels.put(6924, context.getString(2131165789));
            labels.put(7067, context.getString(2131165783));
            labels.put(7064, context.getString(2131165784));
        } else if (Library.getInstance().getActiveCulture().equals("de_DE")) {
            labels.put(2150, context.getString(2131165781));
            labels.put(2190, context.getString(2131165782));
            labels.put(2217, context.getString(2131165785));
            labels.put(2209, context.getString(2131165792));
            labels.put(2184, context.getString(2131165790));
            labels.put(2148, context.getString(2131165788));
            labels.put(2169, context.getString(2131165793));
            labels.put(2200, context.getString(2131165794));
            labels.put(2177, context.getString(2131165786));
            labels.put(6919, context.getString(2131165789));
            labels.put(6918, context.getString(2131165791));
        }
    }

    private static void initTitleIds() {
        // Unlike the other two builders, every matched culture here fills the same keys, 1 to 3,
        // with only the values differing.
        titleIds = new SparseIntArray();

        if ((!BuildSettings.isV2bBuild() && !Session.get().isLoggedIn())
                || Library.getInstance().getActiveCulture().equals("en_US")) {
            titleIds.put(1, 337);
            titleIds.put(2, 338);
            titleIds.put(3, 339);
        } else if (Library.getInstance().getActiveCulture().equals("fr_FR")) {
            titleIds.put(1, 2895);
            titleIds.put(2, 2897);
            titleIds.put(3, 2899);
        } else if (Library.getInstance().getActiveCulture().equals("es_ES")) {
            titleIds.put(1, 2900);
            titleIds.put(2, 2902);
            titleIds.put(3, 2904);
        } else if (Library.getInstance().getActiveCulture().equals("de_DE")) {
            titleIds.put(1, 2890);
            titleIds.put(2, 2892);
            titleIds.put(3, 2894);
        }

        // Put after the chain, so key 4 exists for every culture; it holds 0, the same value a
        // missing key would read as.
        titleIds.put(4, 0);
    }

    /**
     * Looks up the icon in the table for the current culture. For example, with the first branch
     * active, getIcon(150) gives 2130838029, while getIcon(4087) finds no entry, reads 0 and
     * returns 2130837836.
     */
    public static int getIcon(int categoryId) {
        // Covers callers that never ran init(). It runs only while the field is null, so an empty
        // table built for an unmatched culture is never rebuilt here.
        if (icons == null) {
            initIcons();
        }
        int result = icons.get(categoryId);
        // The <= 0 test catches the 0 that SparseIntArray returns for a missing key.
        if(result <= 0){
            // fallback drawable for categories without an icon
            result = 2130837836;
        }
        return result;
    }

    /**
     * Ids with no entry get string resource 2131165787, which is resolved again on every call
     * rather than cached.
     */
    public static String getLabel(int categoryId) {
        if (labels == null) {
            initLabels();
        }

        // HashMap.get returns null for an absent key, which sends the call on to the fallback
        // below.
        if (labels.get(categoryId) != null)
            return labels.get(categoryId);

        return App.getInstance().getString(2131165787);
    }

    /**
     * Returns the title id for a key from 1 to 4 in the active culture, or 0 for any other key.
     * For example, with es_ES active getTitleId(3) is 2904; with an unmatched culture
     * getTitleId(1) is 0.
     */
    public static int getTitleId(int categoryId) {
        if (titleIds == null) {
            initTitleIds();
        }
        return titleIds.get(categoryId);
    }

    /**
     * Uses the same branch test as the table builders but reads the state on every call, so its
     * answer can differ from tables built earlier under another culture or login state.
     */
    public static int getDefaultCategoryId() {
        if ((!BuildSettings.isV2bBuild() && !Session.get().isLoggedIn())
                || Library.getInstance().getActiveCulture().equals("en_US")) {
            return IT;
        } else if(Library.getInstance().getActiveCulture().equals("fr_FR")){
            return 2923;
        }else if(Library.getInstance().getActiveCulture().equals("es_ES")){
            return 2926;
        }else if(Library.getInstance().getActiveCulture().equals("de_DE")){
            return 2920;
        }
        else{
            // An unmatched culture gets 0, the same value the SparseIntArray tables give for
            // unknown keys.
            return 0;
        }
    }

    /**
     * Only the first branch has a special category, CATEGORY_LIBRARY (1494); every other culture,
     * matched or not, gets 0.
     */
    public static int getSpecialId() {
        if ((!BuildSettings.isV2bBuild() && !Session.get().isLoggedIn())
                || Library.getInstance().getActiveCulture().equals("en_US")) {
            return CATEGORY_LIBRARY;
        } else if (Library.getInstance().getActiveCulture().equals("fr_FR")) {
            return 0;
        } else if (Library.getInstance().getActiveCulture().equals("es_ES")) {
            return 0;
        } else if (Library.getInstance().getActiveCulture().equals("de_DE")) {
            return 0;
        } else {
            return 0;
        }
    }

}
