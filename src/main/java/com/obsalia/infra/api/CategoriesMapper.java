/*
 * Translates numeric category ids into drawable icon ids, display titles and skill level ids,
 * keeping a separate id table for each locale string returned by the app component's active
 * library. Three static maps are built by loaders that pick one table by the same rule: the en_US
 * table for a non-V2b build with no logged-in session or for the en_US locale, otherwise the
 * fr_FR, es_ES or de_DE table, and no locale entries at all for any other locale. initialize fills
 * all three maps, while each getter fills only its own map, and only when that map is still null.
 * A filled map is therefore not rebuilt when the locale or session changes until initialize or its
 * loader runs again. The default and special category ids are recomputed on each call, and the
 * Context-free overloads at the end route every lookup through App.getInstance().
 */
package com.obsalia.infra.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.android.root.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state. The three maps are null until a loader runs, and each loader assigns a
 * new map instead of merging into the old one, so entries from an earlier locale never linger
 * beside the new ones.
 */
public final class CategoriesMapper{
        /**
         * Maps category id to drawable resource id and stays null until loadIcons runs.
         * SparseIntArray fits because keys and values are both ints. Its get returns 0 for a
         * missing key, and getIconResId treats that 0 as absent.
         */
        private static SparseIntArray iconResources;
        /**
         * Maps category id to display title, plus the fixed key -1. Because this is a boxed
         * HashMap, a missing key gives null rather than 0, and getTitle tests for that null.
         */
        private static Map<Integer, String> titles;
        /**
         * Keys 1 to 4 mapped to skill level category ids, filled by loadSkillLevelIds.
         */
        private static SparseIntArray skillLevelIds;

        // Utility class, not instantiable.
        private CategoriesMapper(){
        }

        /**
         * Loads all three maps in one pass, using the current locale and session state. Calling it
         * again rebuilds every map. Once filled, a map is never reloaded by the getters, so
         * calling this again, or calling a loader directly, is how the maps come to reflect a
         * later locale or login change.
         */
        public static void initialize(@NonNull Context context){
            // Each loader reads the locale and session on its own and touches only its own field,
            // so the order of these three calls does not change the result.
            loadIcons(context);
            loadTitles(context);
            loadSkillLevelIds(context);
        }

        /**
         * Assigns a fresh iconResources for the current locale. Only one branch runs, so the map
         * never mixes ids from two tables. A locale outside the four handled ones, in a V2b build
         * or with a logged-in session, leaves the map empty, and every icon lookup then falls
         * back.
         */
        private static void loadIcons(@NonNull Context context){
            // Assigned before the branches, so even the no-match case leaves a non-null empty map.
            // getIconResId then sees a non-null map and does not try to reload it on later calls.
            iconResources = new SparseIntArray();

            // Read once per load, and this single string drives every branch below. Each
            // comparison calls equals on the string literal, so a null locale simply matches no
            // branch instead of throwing.
            String locale = App.getApp(context).appComponent.getLibrary().getActiveLibrary();

            // The first table is chosen in two cases: a non-V2b build with no logged-in session,
            // whatever the locale, or the en_US locale in any build. Short-circuit evaluation
            // means isLoggedIn is only called when isV2bBuild is false. Example: a V2b build,
            // logged out, with locale fr_FR gives false || false, so the fr_FR branch below is
            // used. A non-V2b build, logged out, with locale fr_FR gives true, so these en_US ids
            // are used.
            if((!BuildSettings.isV2bBuild() && !App.getApp(context).appComponent.getSession().isLoggedIn()) || "en_US".equals(locale)){
                // Each put maps a category id to a bundled drawable. The ids belong to this table
                // only, so one drawable sits under different keys per locale: this drawable is
                // keyed 279 here, 4087 for fr_FR, 4991 for es_ES and 3183 for de_DE.
                iconResources.put(279, R.drawable.software_photoshop);
                iconResources.put(150, R.drawable.software_aftereffects);
                iconResources.put(227, R.drawable.software_illustrator);
                iconResources.put(233, R.drawable.software_indesign);
                iconResources.put(192, R.drawable.software_excel);
                iconResources.put(263, R.drawable.software_office);
                iconResources.put(287, R.drawable.software_premierepro);
                iconResources.put(204, R.drawable.software_flash);
                iconResources.put(185, R.drawable.software_dreamweaver);
                iconResources.put(255, R.drawable.software_maya);
                iconResources.put(450, R.drawable.software_lightroom);
                iconResources.put(330, R.drawable.software_wordpress);
                iconResources.put(173, R.drawable.software_cinema4d);
                iconResources.put(224, R.drawable.software_html);
                iconResources.put(138, R.drawable.software_3dsmax);
                iconResources.put(326, R.drawable.software_word);
                iconResources.put(164, R.drawable.software_blender);
                iconResources.put(1247, R.drawable.software_mudbox);
                iconResources.put(1242, R.drawable.software_unity);
                iconResources.put(336, R.drawable.software_zbrush);
                iconResources.put(139, R.drawable.software_abletonlive);
                iconResources.put(1432, R.drawable.software_audacity);
                iconResources.put(159, R.drawable.software_audition);
                iconResources.put(1625, R.drawable.software_cubase);
                iconResources.put(1573, R.drawable.software_flstudio);
                iconResources.put(217, R.drawable.software_garageband);
                iconResources.put(251, R.drawable.software_logic);
                iconResources.put(290, R.drawable.software_protools);
                iconResources.put(300, R.drawable.software_reason);
                iconResources.put(480, R.drawable.software_sibelius);
                iconResources.put(140, R.drawable.software_access);
                iconResources.put(116, R.drawable.software_filemaker);
                iconResources.put(488, R.drawable.software_adwords);
                iconResources.put(411, R.drawable.software_analytics);
                iconResources.put(271, R.drawable.software_outlook);
                iconResources.put(285, R.drawable.software_powerpoint);
                iconResources.put(1778, R.drawable.software_quickbooks);
                iconResources.put(306, R.drawable.software_sharepoint);
                iconResources.put(6561, R.drawable.software_alias);
                iconResources.put(160, R.drawable.software_autocad);
                iconResources.put(1444, R.drawable.software_inventor);
                iconResources.put(1026, R.drawable.software_modo);
                iconResources.put(416, R.drawable.software_revit);
                iconResources.put(302, R.drawable.software_rhino);
                iconResources.put(953, R.drawable.software_sketchup);
                iconResources.put(1157, R.drawable.software_solidworks);
                iconResources.put(1173, R.drawable.software_vray);
                iconResources.put(178, R.drawable.software_coreldraw);
                iconResources.put(469, R.drawable.software_gimp);
                iconResources.put(1253, R.drawable.software_ibooksauthor);
                iconResources.put(1005, R.drawable.software_muse);
                iconResources.put(276, R.drawable.software_painter);
                iconResources.put(294, R.drawable.software_quarkxpress);
                iconResources.put(308, R.drawable.software_sketchbook);
                iconResources.put(947, R.drawable.software_android);
                iconResources.put(1249, R.drawable.software_c);
                iconResources.put(1383, R.drawable.software_git);
                iconResources.put(413, R.drawable.software_ios);
                iconResources.put(1077, R.drawable.software_java);
                iconResources.put(260, R.drawable.software_mysql);
                iconResources.put(282, R.drawable.software_php);
                iconResources.put(415, R.drawable.software_python);
                iconResources.put(303, R.drawable.software_ruby);
                iconResources.put(5904, R.drawable.software_swift);
                iconResources.put(487, R.drawable.software_blackboard);
                iconResources.put(170, R.drawable.software_captivate);
                iconResources.put(1212, R.drawable.software_evernote);
                iconResources.put(1673, R.drawable.software_googleapps);
                iconResources.put(257, R.drawable.software_moodley);
                iconResources.put(1537, R.drawable.software_prezi);
                iconResources.put(5777, R.drawable.software_gis);
                iconResources.put(1277, R.drawable.software_linux);
                iconResources.put(5779, R.drawable.software_powershell);
                iconResources.put(456, R.drawable.software_sqlserver);
                iconResources.put(2048, R.drawable.software_tableau);
                iconResources.put(5780, R.drawable.software_vmware);
                iconResources.put(325, R.drawable.software_windows);
                iconResources.put(2802, R.drawable.software_windowsserver);
                iconResources.put(429, R.drawable.software_facebook);
                iconResources.put(1036, R.drawable.software_gplus);
                iconResources.put(472, R.drawable.software_linkedin);
                iconResources.put(423, R.drawable.software_twitter);
                iconResources.put(464, R.drawable.software_youtube);
                iconResources.put(166, R.drawable.software_bridge);
                iconResources.put(1688, R.drawable.software_raw);
                iconResources.put(213, R.drawable.software_flickr);
                iconResources.put(1450, R.drawable.software_instagram);
                iconResources.put(239, R.drawable.software_iphoto);
                iconResources.put(1116, R.drawable.software_nik);
                iconResources.put(6641, R.drawable.software_photososx);
                iconResources.put(280, R.drawable.software_pselements);
                iconResources.put(109, R.drawable.software_avid);
                iconResources.put(201, R.drawable.software_finalcutpro);
                iconResources.put(229, R.drawable.software_imovie);
                iconResources.put(258, R.drawable.software_motion);
                iconResources.put(261, R.drawable.software_nuke);
                iconResources.put(1411, R.drawable.software_speedgrade);
                iconResources.put(1404, R.drawable.software_trapcode);
                iconResources.put(467, R.drawable.software_vimeo);
                iconResources.put(1421, R.drawable.software_bootstrap);
                iconResources.put(447, R.drawable.software_css);
                iconResources.put(1479, R.drawable.software_edge);
                iconResources.put(244, R.drawable.software_javascript);
                iconResources.put(245, R.drawable.software_joomla);
                iconResources.put(246, R.drawable.software_jquery);
            }else if("fr_FR".equals(locale)) {
                // The fr_FR table, reached only when the first condition is false and the locale
                // is fr_FR, that is, in a V2b build or with a logged-in session. Some drawables
                // appear here that have no entry in the first table, and some from the first table
                // have none here. An id from another table then gets the fallback icon.
                iconResources.put(4087, R.drawable.software_photoshop);
                iconResources.put(3916, R.drawable.software_aftereffects);
                iconResources.put(4024, R.drawable.software_illustrator);
                iconResources.put(4027, R.drawable.software_indesign);
                iconResources.put(3990, R.drawable.software_excel);
                iconResources.put(4096, R.drawable.software_premiere);
                iconResources.put(4097, R.drawable.software_premierepro);
                iconResources.put(4000, R.drawable.software_flash);
                iconResources.put(3975, R.drawable.software_dreamweaver);
                iconResources.put(4047, R.drawable.software_lightroom);
                iconResources.put(4161, R.drawable.software_word);
                iconResources.put(3909, R.drawable.software_3dsmax);
                iconResources.put(3931, R.drawable.software_autocad);
                iconResources.put(3937, R.drawable.software_blender);
                iconResources.put(3950, R.drawable.software_cinema4d);
                iconResources.put(4057, R.drawable.software_maya);
                iconResources.put(4063, R.drawable.software_modo);
                iconResources.put(4072, R.drawable.software_nuke);
                iconResources.put(4124, R.drawable.software_sketchup);
                iconResources.put(4168, R.drawable.software_zbrush);
                iconResources.put(3911, R.drawable.software_access);
                iconResources.put(4093, R.drawable.software_powerpoint);
                iconResources.put(4118, R.drawable.software_sharepoint);
                // SparseIntArray.put replaces the value of a key that is already present, so a key
                // put twice keeps the later value. Here both puts carry the same drawable, so the
                // map ends up as if it had been put once.
                iconResources.put(4161, R.drawable.software_word);
                iconResources.put(4018, R.drawable.software_ibooksauthor);
                iconResources.put(4068, R.drawable.software_muse);
                iconResources.put(4084, R.drawable.software_painter);
                iconResources.put(4123, R.drawable.software_sketchbook);
                iconResources.put(4006, R.drawable.software_garageband);
                iconResources.put(4025, R.drawable.software_imovie);
                iconResources.put(4032, R.drawable.software_ios);
                iconResources.put(4088, R.drawable.software_pselements);
                iconResources.put(4157, R.drawable.software_windows);
                iconResources.put(4038, R.drawable.software_java);
                iconResources.put(4090, R.drawable.software_php);
                iconResources.put(4106, R.drawable.software_python);
                iconResources.put(4134, R.drawable.software_swift);
                iconResources.put(4035, R.drawable.software_iphoto);
                // Same key and drawable as an earlier put in this branch, so the map is unchanged
                // by this line.
                iconResources.put(4088, R.drawable.software_pselements);
                iconResources.put(3910, R.drawable.software_abletonlive);
                iconResources.put(3929, R.drawable.software_audacity);
                iconResources.put(3930, R.drawable.software_audition);
                iconResources.put(3995, R.drawable.software_finalcutpro);
                iconResources.put(4051, R.drawable.software_logic);
                iconResources.put(4128, R.drawable.software_speedgrade);
                iconResources.put(3964, R.drawable.software_css);
                iconResources.put(3984, R.drawable.software_edge);
                iconResources.put(4016, R.drawable.software_html);
                iconResources.put(4162, R.drawable.software_wordpress);
                iconResources.put(4043, R.drawable.software_keynote);
                iconResources.put(4073, R.drawable.software_numbers);
                iconResources.put(4102, R.drawable.software_project);
                iconResources.put(4105, R.drawable.software_publisher);
                iconResources.put(4150, R.drawable.software_visio);
                iconResources.put(5816, R.drawable.software_fontlab);
                iconResources.put(5831, R.drawable.software_typetool);
                iconResources.put(4019, R.drawable.software_icloud);
                iconResources.put(4081, R.drawable.software_osx);
                iconResources.put(4083, R.drawable.software_pages);
                iconResources.put(3927, R.drawable.software_aspnet);
                iconResources.put(3940, R.drawable.software_csharp);
                iconResources.put(3941, R.drawable.software_cpl);
                iconResources.put(4064, R.drawable.software_mongodb);
                iconResources.put(4108, R.drawable.software_r);
                iconResources.put(4114, R.drawable.software_ruby);
                iconResources.put(3922, R.drawable.software_aperture);
                iconResources.put(3980, R.drawable.software_dxo);
                iconResources.put(4015, R.drawable.software_hdrefex);
                iconResources.put(4095, R.drawable.software_prelude);
                iconResources.put(3921, R.drawable.software_angular);
                iconResources.put(4099, R.drawable.software_presta);
                iconResources.put(4142, R.drawable.software_typo3);
                iconResources.put(4031, R.drawable.software_inventor);
                iconResources.put(4131, R.drawable.software_sqlserver);
                iconResources.put(4160, R.drawable.software_windowsserver);
                iconResources.put(4049, R.drawable.software_linux);
                iconResources.put(3991, R.drawable.software_exchangeserver);
                iconResources.put(4094, R.drawable.software_powershell);
                iconResources.put(4149, R.drawable.software_virtualbox);
                iconResources.put(4017, R.drawable.software_hyperv);
                iconResources.put(2858, R.drawable.software_oracle);
                iconResources.put(5822, R.drawable.software_itil);
                iconResources.put(3947, R.drawable.software_captureonepro);
                iconResources.put(4048, R.drawable.software_linkedin);
                iconResources.put(4148, R.drawable.software_viadeo);
                iconResources.put(3992, R.drawable.software_facebook);
            } else if("es_ES".equals(locale)) {
                // The es_ES table, chosen under the same conditions as the fr_FR one but for the
                // es_ES locale. Its keys fall in a range of their own, so an id from another
                // locale's table finds nothing here and gets the fallback icon.
                iconResources.put(4991, R.drawable.software_photoshop);
                iconResources.put(4820, R.drawable.software_aftereffects);
                iconResources.put(4928, R.drawable.software_illustrator);
                iconResources.put(4931, R.drawable.software_indesign);
                iconResources.put(4894, R.drawable.software_excel);
                iconResources.put(4979, R.drawable.software_office);
                iconResources.put(5001, R.drawable.software_premierepro);
                iconResources.put(4904, R.drawable.software_flash);
                iconResources.put(4879, R.drawable.software_dreamweaver);
                iconResources.put(4951, R.drawable.software_lightroom);
                iconResources.put(4813, R.drawable.software_3dsmax);
                iconResources.put(4835, R.drawable.software_autocad);
                iconResources.put(4841, R.drawable.software_blender);
                iconResources.put(4854, R.drawable.software_cinema4d);
                iconResources.put(4961, R.drawable.software_maya);
                iconResources.put(5015, R.drawable.software_revit);
                iconResources.put(5028, R.drawable.software_sketchup);
                iconResources.put(5049, R.drawable.software_unity);
                iconResources.put(5059, R.drawable.software_vray);
                iconResources.put(5072, R.drawable.software_zbrush);
                iconResources.put(4888, R.drawable.software_edge);
                iconResources.put(4843, R.drawable.software_bridge);
                iconResources.put(4847, R.drawable.software_raw);
                iconResources.put(4911, R.drawable.software_gimp);
                iconResources.put(5000, R.drawable.software_premiere);
                iconResources.put(4936, R.drawable.software_ios);
                iconResources.put(4992, R.drawable.software_pselements);
                iconResources.put(5061, R.drawable.software_windows);
                iconResources.put(4986, R.drawable.software_outlook);
                iconResources.put(4997, R.drawable.software_powerpoint);
                iconResources.put(5022, R.drawable.software_sharepoint);
                // Repeats the key and drawable of an earlier put in this branch, which leaves the
                // entry as it was.
                iconResources.put(5061, R.drawable.software_windows);
                iconResources.put(5065, R.drawable.software_word);
                iconResources.put(4912, R.drawable.software_git);
                iconResources.put(4942, R.drawable.software_java);
                iconResources.put(4994, R.drawable.software_php);
                iconResources.put(5010, R.drawable.software_python);
                iconResources.put(5038, R.drawable.software_swift);
                iconResources.put(4834, R.drawable.software_audition);
                iconResources.put(4899, R.drawable.software_finalcutpro);
                iconResources.put(5032, R.drawable.software_speedgrade);
                iconResources.put(4842, R.drawable.software_bootstrap);
                iconResources.put(4868, R.drawable.software_css);
                iconResources.put(4920, R.drawable.software_html);
                iconResources.put(4972, R.drawable.software_muse);
                iconResources.put(5066, R.drawable.software_wordpress);
                iconResources.put(4930, R.drawable.software_incopy);
                iconResources.put(4932, R.drawable.software_infopath);
                iconResources.put(4960, R.drawable.software_manga);
                iconResources.put(5021, R.drawable.software_scribus);
                iconResources.put(4826, R.drawable.software_aperture);
                iconResources.put(4964, R.drawable.software_mediapro);
                iconResources.put(4937, R.drawable.software_ipad);
                iconResources.put(4938, R.drawable.software_iphone);
                iconResources.put(4940, R.drawable.software_itunes);
                iconResources.put(4985, R.drawable.software_osx);
                iconResources.put(5009, R.drawable.software_publisher);
                iconResources.put(4824, R.drawable.software_android);
                iconResources.put(4844, R.drawable.software_csharp);
                iconResources.put(4978, R.drawable.software_objectivec);
                iconResources.put(4989, R.drawable.software_phonegap);
                iconResources.put(4963, R.drawable.software_mediaencoder);
                iconResources.put(4999, R.drawable.software_prelude);
                iconResources.put(4825, R.drawable.software_angular);
                iconResources.put(5039, R.drawable.software_symfony);
                iconResources.put(4840, R.drawable.software_behance);
                iconResources.put(5043, R.drawable.software_twitter);
                iconResources.put(4952, R.drawable.software_linkedin);
                iconResources.put(4819, R.drawable.software_adwords);
                iconResources.put(4953, R.drawable.software_linux);
                iconResources.put(4815, R.drawable.software_access);
                iconResources.put(4896, R.drawable.software_facebook);
                iconResources.put(4823, R.drawable.software_analytics);
                iconResources.put(4943, R.drawable.software_javascript);
            } else if("de_DE".equals(locale)){
                // The de_DE table. It is the last branch, so a locale that matches none of the
                // four strings in a V2b build, or with a session, gets an empty icon map.
                iconResources.put(3183, R.drawable.software_photoshop);
                iconResources.put(3012, R.drawable.software_aftereffects);
                iconResources.put(3120, R.drawable.software_illustrator);
                iconResources.put(3123, R.drawable.software_indesign);
                iconResources.put(3086, R.drawable.software_excel);
                iconResources.put(3096, R.drawable.software_flash);
                iconResources.put(3071, R.drawable.software_dreamweaver);
                iconResources.put(3143, R.drawable.software_lightroom);
                iconResources.put(3046, R.drawable.software_cinema4d);
                iconResources.put(3005, R.drawable.software_3dsmax);
                iconResources.put(3027, R.drawable.software_autocad);
                iconResources.put(3033, R.drawable.software_blender);
                iconResources.put(3127, R.drawable.software_inventor);
                iconResources.put(3153, R.drawable.software_maya);
                iconResources.put(3159, R.drawable.software_modo);
                iconResources.put(3207, R.drawable.software_revit);
                iconResources.put(3241, R.drawable.software_unity);
                iconResources.put(3035, R.drawable.software_bridge);
                iconResources.put(3039, R.drawable.software_raw);
                iconResources.put(3184, R.drawable.software_pselements);
                iconResources.put(3007, R.drawable.software_access);
                iconResources.put(3189, R.drawable.software_powerpoint);
                iconResources.put(3197, R.drawable.software_prezi);
                iconResources.put(3214, R.drawable.software_sharepoint);
                iconResources.put(3253, R.drawable.software_windows);
                iconResources.put(3257, R.drawable.software_word);
                iconResources.put(5841, R.drawable.software_googleapps);
                iconResources.put(3056, R.drawable.software_coreldraw);
                iconResources.put(3164, R.drawable.software_muse);
                iconResources.put(3180, R.drawable.software_painter);
                iconResources.put(3102, R.drawable.software_garageband);
                iconResources.put(3121, R.drawable.software_imovie);
                // Keys 3184, 3214 and 3253 each appear twice in this branch with the same drawable
                // both times. Since a later put overwrites, the map holds one entry per key.
                iconResources.put(3184, R.drawable.software_pselements);
                iconResources.put(3192, R.drawable.software_premiere);
                iconResources.put(3214, R.drawable.software_sharepoint);
                iconResources.put(3227, R.drawable.software_sqlserver);
                iconResources.put(3253, R.drawable.software_windows);
                iconResources.put(3256, R.drawable.software_windowsserver);
                iconResources.put(3104, R.drawable.software_git);
                iconResources.put(3134, R.drawable.software_java);
                iconResources.put(3135, R.drawable.software_javascript);
                iconResources.put(3026, R.drawable.software_audition);
                iconResources.put(3061, R.drawable.software_cubase);
                iconResources.put(3091, R.drawable.software_finalcutpro);
                iconResources.put(3147, R.drawable.software_logic);
                iconResources.put(3193, R.drawable.software_premierepro);
                iconResources.put(3224, R.drawable.software_speedgrade);
                iconResources.put(3034, R.drawable.software_bootstrap);
                iconResources.put(3060, R.drawable.software_css);
                iconResources.put(3258, R.drawable.software_wordpress);
                iconResources.put(3199, R.drawable.software_prosteel);
                iconResources.put(3018, R.drawable.software_aperture);
                iconResources.put(3049, R.drawable.software_colorefex);
                iconResources.put(3065, R.drawable.software_dfine);
                iconResources.put(3246, R.drawable.software_visio);
                iconResources.put(3261, R.drawable.software_xing);
                iconResources.put(3066, R.drawable.software_digitalpublishing);
                iconResources.put(3179, R.drawable.software_pages);
                iconResources.put(3119, R.drawable.software_ilife);
                iconResources.put(3087, R.drawable.software_exchangeserver);
                iconResources.put(3177, R.drawable.software_osx);
                iconResources.put(3254, R.drawable.software_windowsazure);
                iconResources.put(5970, R.drawable.software_teamfoundation);
                iconResources.put(6018, R.drawable.software_wincrm);
                iconResources.put(3036, R.drawable.software_csharp);
                iconResources.put(3167, R.drawable.software_nodejs);
                iconResources.put(3248, R.drawable.software_visualstudio);
                iconResources.put(3260, R.drawable.software_xcode);
                iconResources.put(3062, R.drawable.software_davinci);
                iconResources.put(3140, R.drawable.software_colorcc);
                iconResources.put(3174, R.drawable.software_onlocation);
                iconResources.put(3054, R.drawable.software_contao);
                iconResources.put(3093, R.drawable.software_fireworks);
                iconResources.put(3150, R.drawable.software_magento);
                iconResources.put(3238, R.drawable.software_typo3);
                iconResources.put(3004, R.drawable.software_dotnet);
                iconResources.put(3186, R.drawable.software_php);
                iconResources.put(6061, R.drawable.software_apache);
                iconResources.put(6210, R.drawable.software_office);
                iconResources.put(3113, R.drawable.software_hyperv);
                // Distinct keys may share a drawable, as 3226 here and 3227 above do. Both ids
                // then resolve to the same icon.
                iconResources.put(3226, R.drawable.software_sqlserver);
                iconResources.put(3112, R.drawable.software_html);
                iconResources.put(3103, R.drawable.software_gimp);
                iconResources.put(3178, R.drawable.software_outlook);
                iconResources.put(3144, R.drawable.software_linkedin);
                iconResources.put(3131, R.drawable.software_iphoto);
                iconResources.put(6173, R.drawable.software_vsphere);
                iconResources.put(3136, R.drawable.software_joomla);
                iconResources.put(3088, R.drawable.software_facebook);
                iconResources.put(3011, R.drawable.software_adwords);
            }
        }

        /**
         * Rebuilds titles for the current locale using the same branch rule as loadIcons. The keys
         * come from the chosen table, but the text comes from context.getString, so the wording
         * follows the Context's resource configuration, not the branch taken.
         */
        private static void loadTitles(@NonNull Context context){
            // Created before the -1 entry and the branches, so key -1 is present in every case,
            // even when no locale branch matches and the map holds nothing else.
            titles = new HashMap<>();
            // Glyph used for key -1
            titles.put(-1, "\ue604");

            // Same locale source as the other loaders, so the title table always corresponds to
            // the icon table built in the same initialize pass.
            String locale = App.getApp(context).appComponent.getLibrary().getActiveLibrary();

            // Same condition as in loadIcons, including its short circuit on isV2bBuild, so both
            // maps pick matching tables for one locale and session state.
            if((!BuildSettings.isV2bBuild() && !App.getApp(context).appComponent.getSession().isLoggedIn()) || "en_US".equals(locale)) {
                // One string resource is keyed differently in each table. The 3D title sits under
                // 1 here, 2311 for fr_FR, 2235 for es_ES and 2150 for de_DE.
                titles.put(1, context.getString(R.string.category_font_3d));
                titles.put(20, context.getString(R.string.category_font_audio_music));
                titles.put(29, context.getString(R.string.category_font_business));
                titles.put(1665, context.getString(R.string.category_font_cad));
                titles.put(40, context.getString(R.string.category_font_design_illustration));
                titles.put(50, context.getString(R.string.category_font_programming));
                titles.put(1792, context.getString(R.string.category_font_education));
                titles.put(2057, context.getString(R.string.category_font_it));
                titles.put(2058, context.getString(R.string.category_font_marketing));
                titles.put(70, context.getString(R.string.category_font_image_editing));
                titles.put(78, context.getString(R.string.category_font_video_audio));
                titles.put(88, context.getString(R.string.category_font_web));
            } else if("fr_FR".equals(locale)){
                // The fr_FR title table. Besides the shared titles, it has entries for business
                // skills, business tools, open trainings and inspiration, and it has no
                // audio-music, CAD or education entries.
                titles.put(2311, context.getString(R.string.category_font_3d));
                titles.put(7066, context.getString(R.string.category_font_business_skills));
                titles.put(2369, context.getString(R.string.category_font_design_illustration));
                titles.put(2361, context.getString(R.string.category_font_programming));
                titles.put(2302, context.getString(R.string.category_font_image_editing));
                titles.put(2321, context.getString(R.string.category_font_video_audio));
                titles.put(2352, context.getString(R.string.category_font_web));
                titles.put(6921, context.getString(R.string.category_font_open_trainings));
                titles.put(6922, context.getString(R.string.category_font_inspiration_creativity));
                titles.put(2336, context.getString(R.string.category_font_it));
                titles.put(7069, context.getString(R.string.category_font_marketing));
                titles.put(7063, context.getString(R.string.category_font_business_tools));
            } else if("es_ES".equals(locale)){
                titles.put(2235, context.getString(R.string.category_font_3d));
                // Key 0 is an entry only in this table. getTitle(context, 0) therefore returns the
                // open trainings string when the es_ES table is loaded and the fallback string
                // otherwise. The other tables key open trainings as 6921 for fr_FR and 6918 for
                // de_DE.
                titles.put(0, context.getString(R.string.category_font_open_trainings));
                titles.put(2266, context.getString(R.string.category_font_business));
                titles.put(2293, context.getString(R.string.category_font_design_illustration));
                titles.put(2285, context.getString(R.string.category_font_programming));
                titles.put(2260, context.getString(R.string.category_font_it));
                titles.put(2226, context.getString(R.string.category_font_image_editing));
                titles.put(2245, context.getString(R.string.category_font_video_audio));
                titles.put(2276, context.getString(R.string.category_font_web));
                titles.put(2253, context.getString(R.string.category_font_digital_lifestyle));
                titles.put(6924, context.getString(R.string.category_font_inspiration_creativity));
                titles.put(7067, context.getString(R.string.category_font_business_skills));
                titles.put(7064, context.getString(R.string.category_font_business_tools));
                titles.put(7070, context.getString(R.string.category_font_marketing));
            } else if("de_DE".equals(locale)){
                // The de_DE title table. When no branch matches, the map keeps only the -1 entry,
                // and getTitle returns the fallback for every other key.
                titles.put(2150, context.getString(R.string.category_font_3d));
                titles.put(7065, context.getString(R.string.category_font_business_skills));
                titles.put(2209, context.getString(R.string.category_font_programming));
                titles.put(2184, context.getString(R.string.category_font_it));
                titles.put(2148, context.getString(R.string.category_font_image_editing));
                titles.put(2169, context.getString(R.string.category_font_video_audio));
                titles.put(2200, context.getString(R.string.category_font_web));
                titles.put(2217, context.getString(R.string.category_font_design_illustration));
                titles.put(2177, context.getString(R.string.category_font_digital_lifestyle));
                titles.put(6919, context.getString(R.string.category_font_inspiration_creativity));
                titles.put(7062, context.getString(R.string.category_font_business_tools));
                titles.put(7068, context.getString(R.string.category_font_marketing));
                titles.put(6918, context.getString(R.string.category_font_open_trainings));
            }
        }

        /**
         * Rebuilds the skill level map. Keys 1 to 3 depend on the locale; key 4 is added for every
         * locale.
         */
        private static void loadSkillLevelIds(@NonNull Context context){
            // A fresh map on each load, assigned before the branches, so the key 4 entry below is
            // always written to a non-null map.
            skillLevelIds = new SparseIntArray();

            String locale = App.getApp(context).appComponent.getLibrary().getActiveLibrary();

            // The same branch rule as the icon and title loaders, so the skill level ids agree
            // with the category tables built alongside them.
            if((!BuildSettings.isV2bBuild() && !App.getApp(context).appComponent.getSession().isLoggedIn()) || "en_US".equals(locale)){
                // Levels 1 to 3 map to ascending ids. Level 2 gives 338 here, and the other tables
                // step by 2: fr_FR gives 2895, 2897 and 2899 for levels 1 to 3.
                skillLevelIds.put(1, 337);
                skillLevelIds.put(2, 338);
                skillLevelIds.put(3, 339);
            }else if("fr_FR".equals(locale)){
                skillLevelIds.put(1, 2895);
                skillLevelIds.put(2, 2897);
                skillLevelIds.put(3, 2899);
            } else if("es_ES".equals(locale)){
                skillLevelIds.put(1, 2900);
                skillLevelIds.put(2, 2902);
                skillLevelIds.put(3, 2904);
            } else if("de_DE".equals(locale)){
                skillLevelIds.put(1, 2890);
                skillLevelIds.put(2, 2892);
                skillLevelIds.put(3, 2894);
            }

            // Put after the branches, so it holds whether or not a branch matched. The stored 0
            // equals what SparseIntArray.get returns for an absent key, so the result alone does
            // not tell key 4 apart from a missing key. With no branch matched, keys 1 to 3 also
            // return 0.
            skillLevelIds.put(4, 0);
        }

        /**
         * Returns the drawable for a category id and loads the icon map on first use. A map loaded
         * earlier is reused even if the locale has since changed.
         */
        public static int getIconResId(@NonNull Context context, int key) {
            // Lazy initialization
            if (iconResources == null) {
                // Only the icon map is loaded here. Titles and skill level ids stay null until
                // their own getter or initialize runs.
                loadIcons(context);
            }

            // SparseIntArray.get yields 0 for an id with no entry.
            int iconResId = iconResources.get(key);

            // Zero, meaning the id was absent, or any other non-positive value is replaced by the
            // generic subjects drawable, so callers get a drawable id for any key. Example: with
            // the fr_FR table loaded, key 279 is absent, get gives 0, and ic_menu_subjects is
            // returned, while key 4087 returns its own drawable.
            return iconResId <= 0 ? R.drawable.ic_menu_subjects : iconResId;
        }

        /**
         * Returns the title for a category id, loading the title map on first use, and the
         * fallback string for any id without an entry.
         */
        public static String getTitle(@NonNull Context context, int key) {
            // Lazy initialization
            if (titles == null) {
                // Loads only titles. A map loaded for an earlier locale is not refreshed here.
                loadTitles(context);
            }

            // Integer.valueOf boxes the key for the HashMap lookup, and a null result, meaning no
            // entry, selects category_font_fallback. Example: key -1 gives the fixed glyph in
            // every case. Key 50 gives the programming title with the first table loaded and the
            // fallback with the fr_FR table, where programming is keyed 2361.
            return titles.get(Integer.valueOf(key)) != null ? titles.get(Integer.valueOf(key)) : context.getString(R.string.category_font_fallback);
        }

        /**
         * Returns the stored skill level id for the key. Unlike the icon and title getters, no
         * default is substituted; absent keys give 0.
         */
        public static int getSkillLevelId(@NonNull Context context, int key) {
            // Lazy initialization
            if (skillLevelIds == null) {
                // Loads only the skill level map. initialize or a later load is needed for it to
                // reflect a new locale.
                loadSkillLevelIds(context);
            }

            // Example: with the first table loaded, key 1 gives 337 and key 5 gives 0 because it
            // is absent. With no branch matched, only key 4 is stored, and it also gives 0.
            return skillLevelIds.get(key);
        }

        /**
         * Picks the default category id per locale, with the loaders' rule. It is recomputed on
         * every call rather than cached, so it follows the current locale even when the maps are
         * stale.
         */
        public static int getDefaultCategoryId(@NonNull Context context){
            // The locale is read on every call, so the answer reflects the current library and
            // session even if the maps were built earlier.
            String locale = App.getApp(context).appComponent.getLibrary().getActiveLibrary();
            // Stays 0 when no branch matches, for instance in a V2b build whose locale is none of
            // the four strings.
            int categoryId = 0;

            // The same rule as the loaders, so for a given state this id belongs to the same table
            // the maps were built from, provided they were loaded under that same state.
            if((!BuildSettings.isV2bBuild() && !App.getApp(context).appComponent.getSession().isLoggedIn()) || "en_US".equals(locale)){
                // The first table's default, also returned for a non-V2b build with no logged-in
                // session, whatever the locale.
                categoryId = 1459;
            } else if("fr_FR".equals(locale)) {
                categoryId = 2923;
            } else if("es_ES".equals(locale)){
                categoryId = 2926;
            } else if("de_DE".equals(locale)){
                categoryId = 2920;
            }

            return categoryId;
        }

        /**
         * Returns a special category id only in the first-branch case. This is not cached either.
         */
        public static int getSpecialCategoryId(@NonNull Context context){
            // Read fresh on each call, as in getDefaultCategoryId.
            String locale = App.getApp(context).appComponent.getLibrary().getActiveLibrary();
            // Remains the result for every case the condition below does not match.
            int categoryId = 0;

            // Only this condition gives a non-zero id. In a V2b build or with a logged-in session,
            // the fr_FR, es_ES and de_DE locales and any other locale all give 0.
            if((!BuildSettings.isV2bBuild() && !App.getApp(context).appComponent.getSession().isLoggedIn()) || "en_US".equals(locale)) {
                categoryId = 1494;
            }

            return categoryId;
        }

        /* Older names of these lookups, on the running app, for the callers that have no Context at hand. */
        public static void init() { initialize(App.getInstance()); }
        /**
         * The Context-free overloads behave like their Context versions with App.getInstance()
         * passed as the Context. They use the same lazy loading and fallbacks and share the same
         * static maps.
         */
        public static int getIcon(int categoryId) { return getIconResId(App.getInstance(), categoryId); }
        /**
         * Returns category_font_fallback for ids without a title, the same as getTitle.
         */
        public static String getLabel(int categoryId) { return getTitle(App.getInstance(), categoryId); }
        /**
         * Overloads getSkillLevelId by parameter count, passing level as the key, so level 4 or
         * any unknown level gives 0.
         */
        public static int getSkillLevelId(int level) { return getSkillLevelId(App.getInstance(), level); }
        /**
         * Recomputed from the current locale on each call, as the Context version is.
         */
        public static int getDefaultCategoryId() { return getDefaultCategoryId(App.getInstance()); }
        /**
         * Delegates to getSpecialCategoryId, so it is non-zero only in the first-branch case.
         */
        public static int getSpecialId() { return getSpecialCategoryId(App.getInstance()); }
}
