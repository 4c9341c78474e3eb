/**
 * Holds the fixed lookup tables the rest of the program reads by index. These cover resource paths
 * for images, animations and music, per-track lap profiles split into a position table and a value
 * table, integer palettes, display strings and sprite-sheet rectangles. Every member is an
 * implicitly public static final field, so no array reference can be reassigned, but the array
 * elements stay writable and any write is seen by every reader. Small tables are written inline.
 * Larger ones come from static builder methods, which the field initializers call top to bottom in
 * declaration order the first time any field is read. Several tables share a length so that one
 * index can select from all of them, such as seven entries across the car tables and fifteen
 * across the track tables, so growing one table means growing its partners.
 */
public interface GameConfig {
   /**
    * Fifteen paths, the same count as the rows of CURVE_POSITIONS and of CURVE_VALUES, so a track
    * index from 0 to 14 is in range for all three tables.
    */
   String[] MAP_IMAGES = new String[]{"/map1.png", "/map2.png", "/map3.png", "/map4.png", "/map5.png", "/map6.png", "/map7.png", "/map8.png", "/map9.png", "/map10.png", "/map11.png", "/map12.png", "/map13.png", "/map14.png", "/map15.png"};
   /**
    * Two rows of five values. Every value is 555000, exactly three times the 185000 that closes
    * each CURVE_POSITIONS row (3 × 185000 = 555000).
    */
   int[][] RACE_LENGTHS = new int[][]{{555000, 555000, 555000, 555000, 555000}, {555000, 555000, 555000, 555000, 555000}};
   // Per track: positions along the lap where the curve value changes; each lap ends at 185000
   int[][] CURVE_POSITIONS = new int[][]{{7504, 13936, 24000, 32000, 40000, 48000, 56000, 64000, 66464, 76112, 88000, 92000, 95408, 108000, 116000, 124000, 132000, 140000, 148000, 156000, 165088, 185000},
         {7049, 13091, 29203, 33231, 40280, 45315, 60420, 67469, 73511, 79553, 89623, 97679, 108756, 118826, 171190, 177232, 185000},
         {15960, 23520, 28560, 34440, 55440, 64680, 97440, 102480, 107520, 115920, 158760, 166320, 185000},
         {7704, 13696, 33384, 38520, 59064, 65912, 81320, 89024, 100152, 105288, 117272, 121552, 123264, 128400, 147232, 154080, 163496, 170344, 176336, 179760, 185000},
         {5112, 11076, 19596, 26412, 29820, 32376, 50268, 57936, 61344, 64752, 74124, 80940, 91164, 96276, 99684, 103944, 115020, 119280, 136320, 139728, 143136, 148248, 165288, 169548, 185000},
         {5272, 9885, 19770, 25042, 35586, 39540, 44812, 49425, 54697, 57992, 61946, 66559, 78421, 82375, 89624, 94896, 100168, 104122, 115984, 119938, 122574, 127187, 129823, 133777, 143003, 149593, 160796, 166068, 170681, 174635, 178589, 185000},
         {6400, 10400, 18400, 23200, 27200, 30400, 43200, 47200, 54400, 59200, 65600, 71200, 79200, 83200, 86400, 89600, 92800, 96800, 104000, 108800, 112000, 115200, 123200, 127200, 130400, 134400, 140800, 154400, 157600, 161600, 164000, 166400, 170400, 173600, 176800, 185000},
         {4145, 9119, 22383, 25699, 32331, 36476, 38134, 43108, 44766, 48082, 56372, 61346, 67978, 72952, 81242, 86216, 101967, 108599, 112744, 118547, 132640, 137614, 144246, 150878, 153365, 157510, 164971, 169116, 175748, 178235, 185000},
         {5649, 10491, 20982, 26631, 30666, 34701, 44385, 50034, 58911, 62946, 72630, 76665, 89577, 94419, 97647, 101682, 104103, 106524, 110559, 112980, 115401, 119436, 127506, 133155, 137190, 138804, 139611, 142839, 146067, 150102, 160593, 163821, 164628, 170277, 173505, 176733, 185000},
         {4767, 8853, 14982, 17706, 20430, 23835, 28602, 34050, 38136, 40860, 45627, 49032, 59928, 65376, 76953, 81039, 85125, 91935, 94659, 98745, 111684, 115770, 127347, 132114, 134838, 138924, 145053, 149820, 161397, 164802, 168888, 173655, 185000},
         {25241, 28176, 29350, 32872, 36981, 41677, 48721, 52830, 55178, 58700, 62222, 64570, 69266, 72201, 74549, 79245, 88637, 92746, 102725, 107421, 116813, 120335, 123857, 127966, 138532, 142054, 144402, 147924, 150859, 150859, 159664, 162599, 185000},
         {3228, 8877, 12105, 16140, 19368, 22596, 25017, 29052, 33087, 36315, 47613, 54069, 55683, 58911, 62139, 67788, 76665, 79893, 86349, 91998, 96033, 103296, 105717, 109752, 117822, 121857, 125892, 127506, 128313, 133155, 137190, 140418, 142032, 146874, 171891, 175119, 185000},
         {4974, 9119, 16580, 28186, 29015, 30673, 36476, 40621, 44766, 48082, 54714, 58030, 61346, 65491, 68807, 72123, 74610, 77926, 82071, 84558, 100309, 104454, 111915, 116060, 119376, 122692, 125179, 128495, 130982, 133469, 139272, 143417, 148391, 152536, 157510, 164142, 169116, 173261, 178235, 180722, 185000},
         {4145, 9119, 22383, 25699, 32331, 36476, 38134, 43108, 44766, 48082, 56372, 61346, 67978, 72952, 81242, 86216, 101967, 108599, 112744, 118547, 132640, 137614, 144246, 150878, 153365, 157510, 164971, 169116, 175748, 178235, 185000},
         {5649, 10491, 20982, 26631, 30666, 34701, 44385, 50034, 58911, 62946, 72630, 76665, 89577, 94419, 97647, 101682, 104103, 106524, 110559, 112980, 115401, 119436, 127506, 133155, 137190, 138804, 139611, 142839, 146067, 150102, 160593, 163821, 164628, 170277, 173505, 176733, 185000}};
   /**
    * Built by createCurveValues while the interface initializes. That builder reads no other
    * field, so moving this declaration leaves its result unchanged. A builder that read a
    * reference field declared further down would see null, because later initializers have not run
    * yet. Rows 13 and 14 repeat rows 7 and 8 entry for entry, as CURVE_POSITIONS does for the same
    * rows, but they are separate arrays, so an edit to one copy does not reach the other.
    */
   int[][] CURVE_VALUES = createCurveValues();
   /**
    * Wrapped in a one-row outer array, so callers read it as [0][i]. Its 13 entries line up with
    * the 13 of PALETTE_NORMAL_TINTED, so the same i picks a value here and its counterpart there.
    */
   int[][] PALETTE_NORMAL = new int[][]{{16096926, 15764620, 15105148, 9653324, 386816, 8915456, 13247768, 15813181, 16746365, 9396320, 11304831, 13807021, 16377831}};
   /**
    * Filled by createNormalTintedPalette, which builds a new array on every call; this field keeps
    * the one made during interface initialization.
    */
   int[][] PALETTE_NORMAL_TINTED = createNormalTintedPalette();
   /**
    * Eight entries, identical to the first eight of PALETTE_FULL's row, so any index from 0 to 7
    * gives the same value from either table. They are separate arrays, so an edit to one is not
    * reflected in the other.
    */
   int[][] PALETTE_SHORT = new int[][]{{9653324, 15105148, 16096926, 16756398, 16760253, 6162176, 8915456, 13247768}};
   /**
    * Its eight values equal the first eight of PALETTE_FULL_TINTED, mirroring how PALETTE_SHORT
    * relates to PALETTE_FULL.
    */
   int[][] PALETTE_SHORT_TINTED = createShortTintedPalette();
   /**
    * Fourteen entries in one row. PALETTE_FULL_SHADED and PALETTE_FULL_TINTED also hold fourteen,
    * so one index selects a value and both of its variants.
    */
   int[][] PALETTE_FULL = new int[][]{{9653324, 15105148, 16096926, 16756398, 16760253, 6162176, 8915456, 13247768, 15813181, 16746621, 9396320, 11304831, 13807021, 16377831}};
   /**
    * Same one-row shape and fourteen-entry length as PALETTE_FULL. If entries are added to only
    * one of the three full tables, an index that is valid there runs past the end of the others.
    */
   int[][] PALETTE_FULL_SHADED = new int[][]{{9645676, 15096985, 16089782, 16750018, 16754638, 6160896, 8913664, 13242672, 15805788, 16738458, 9388160, 11296924, 13800642, 16375534}};
   /**
    * The first eight values repeat PALETTE_SHORT_TINTED; the last six, at indices 8 to 13, appear
    * only here.
    */
   int[][] PALETTE_FULL_TINTED = new int[][]{{13790216, 16161057, 16496194, 16761431, 16764525, 11735296, 13375488, 15417600, 16411141, 16753186, 13664272, 14588964, 15647318, 16641729}};
   /**
    * Seven entries, all 6, sharing car indices 0 to 6 with CAR_PRICES, CAR_DESCRIPTIONS,
    * CAR_SIZES, CAR_SELECT_IMAGES and CAR_ANIMATIONS, which each hold seven entries as well.
    */
   int[] CAR_USES = new int[]{6, 6, 6, 6, 6, 6, 6};
   String[] SKY_IMAGES = new String[]{"/feiji.png", "/qiqiu.png", "/yun.png"};
   /**
    * Filled by createRacerDescriptions with two strings. Each is split by a single '^' into two
    * segments, the same separator that CAR_DESCRIPTIONS uses.
    */
   String[] RACER_DESCRIPTIONS = createRacerDescriptions();
   /**
    * Three plain int values with no outer wrapper, unlike the palette tables, so they are read as
    * BACKGROUND_COLORS[i]. SKY_IMAGES above also holds three entries.
    */
   int[] BACKGROUND_COLORS = new int[]{7238515, 5923955, 5594990};
   /**
    * Five rows of four ints, the same row count as WORLD_NAMES and SPEED_GAUGE_IMAGES. The last
    * row repeats one value in all four slots, so any column index reads the same value in that
    * row.
    */
   int[][] SCENE_COLORS = new int[][]{{15129775, 15129740, 13551736, 12365653}, {11833715, 10516565, 9528385, 8540210}, {7710796, 7252276, 9886799, 11859571}, {15783835, 16761730, 14137715, 13806165}, {16777215, 16777215, 16777215, 16777215}};
   /**
    * Seven strings, each cut by two '^' characters into three segments; entries 0 and 1 are
    * identical. The ASCII digits before 'J' in each last segment (300, 300, 400, 500, 400, 500,
    * 600) match CAR_PRICES at the same index, so a price has to be edited in both places.
    */
   String[] CAR_DESCRIPTIONS = new String[]{"\u666e\u901a\u8f66^\u6027\u80fd\u5f88\u4e00\u822c\u7684\u8f66\u8f86\uff0c\u8d2d\u4e70\u540e\u53ef\u4ee5\u6c38\u4e45\u4f7f\u7528^\u6240\u9700\u91d1\u5e01\uff1a300J/\u6c38\u4e45\u3002",
         "\u666e\u901a\u8f66^\u6027\u80fd\u5f88\u4e00\u822c\u7684\u8f66\u8f86\uff0c\u8d2d\u4e70\u540e\u53ef\u4ee5\u6c38\u4e45\u4f7f\u7528^\u6240\u9700\u91d1\u5e01\uff1a300J/\u6c38\u4e45\u3002",
         "\u7075\u52a8SR^\u901f\u5ea6\u975e\u5e38\u5feb\u7684\u8f66\u3002\u7ade\u901f\u8d5b\u7684\u7406\u60f3\u8f66\u8f86\u3002^\u6240\u9700\u91d1\u5e01\uff1a400J/6\u6b21",
         "\u5408\u91d1^\u5916\u5f62\u975e\u5e38\u9177\uff0c\u901f\u5ea6\u60ca\u4eba\u7684\u8f66\u8f86\u3002^\u6240\u9700\u91d1\u5e01\uff1a500J/6\u6b21",
         "\u634d\u536b\u8005^\u9053\u5177\u8d5b\u4e2d\u7684\u9738\u4e3b\uff0c\u7075\u6d3b\u6027\u6781\u9ad8\u7684\u8f66\u8f86\u3002^\u6240\u9700\u91d1\u5e01\uff1a400J/6\u6b21",
         "\u5c0f\u9e2d^\u975e\u5e38\u53ef\u7231\uff0c\u7075\u6d3b\u6027\u975e\u5e38\u9ad8\u7684\u8f66\u8f86\u3002^\u6240\u9700\u91d1\u5e01\uff1a500J/6\u6b21",
         "\u5929\u4f7f\u8f66^\u9020\u578b\u4f18\u96c5\uff0c\u901f\u5ea6\u548c\u7075\u6d3b\u53cc\u91cd\u589e\u52a0\u7684\u8f66\u8f86\u3002^\u6240\u9700\u91d1\u5e01\uff1a600J/6\u6b21"};
   /**
    * Indexed like CAR_DESCRIPTIONS. For example, index 2 gives 400, the same figure written in the
    * third description's last segment.
    */
   int[] CAR_PRICES = new int[]{300, 300, 400, 500, 400, 500, 600};
   /**
    * Eighteen strings from createTutorialTexts. Callers reach them by position, so inserting or
    * removing one shifts every later index.
    */
   String[] TUTORIAL_TEXTS = createTutorialTexts();
   /**
    * Five names, matching the row count of SCENE_COLORS and the length of SPEED_GAUGE_IMAGES.
    */
   String[] WORLD_NAMES = new String[]{"\u534e\u590f\u4e4b\u90fd", "\u5bc2\u5bde\u706b\u5c71", "\u751f\u547d\u4e1b\u6797", "\u6b7b\u4ea1\u6c99\u6f20", "\u6781\u5730\u51b0\u5ddd"};
   String[] TIPS = new String[]{"", "\u73b0\u5728\u62e5\u67091\u7ea7\u52a0\u901f\u80fd\u529b",
         "\u73b0\u5728\u62e5\u67092\u7ea7\u52a0\u901f\u80fd\u529b",
         "\u73b0\u5728\u62e5\u67093\u7ea7\u52a0\u901f\u80fd\u529b",
         "\u9b54\u529b\u7403\u53ef\u4ee5\u589e\u52a0\u9b54\u529b",
         "\u5355\u8272\u7403\u589e\u52a0\u5bf9\u5e94\u9b54\u529b",
         "\u55b7\u6c14\u52a0\u901f\u65f6\u662f\u65e0\u654c\u72b6\u6001",
         "\u6709\u6548\u5206\u914d\u9b54\u529b\u624d\u80fd\u80dc\u5229"};
   /**
    * One outer row of eleven strings, reached as HELP_TEXT[0][i] for i from 0 to 10.
    */
   String[][] HELP_TEXT = new String[][]{{"\u6e38\u620f\u4e0d\u652f\u6301\u6a2a\u5c4f", "\u2014\u64cd\u4f5c\u8bf4\u660e\u2014",
         "\u865a\u62df\u65b9\u5411\u952e\u4e0a\uff1a\u52a0\u901f",
         "\u865a\u62df\u65b9\u5411\u952e\u4e0b\uff1a\u51cf\u901f",
         "\u865a\u62df\u65b9\u5411\u952e\u5de6\uff1a\u5de6\u79fb\u52a8",
         "\u865a\u62df\u65b9\u5411\u952e\u53f3\uff1a\u53f3\u79fb\u52a8",
         "\u865a\u62df\u4e2d\u5fc3\u952e\uff1a\u786e\u5b9a",
         "\u9053\u5177\u6a21\u5f0f\uff1a\u4f7f\u7528\u9053\u5177",
         "\u7ade\u901f\u6a21\u5f0f\uff1a\u55b7\u6c14\u52a0\u901f",
         "\u865a\u62df\u5de6\u8f6f\u4ef6\uff1a\u4e0b\u4e00\u754c\u9762/\u5f00\u542f\u83dc\u5355",
         "\u865a\u62df\u53f3\u8f6f\u952e\uff1a\u53d6\u6d88/\u8fd4\u56de/\u6e38\u620f\u6682\u505c"}};
   /**
    * Six paths, the same count as the two-value rows in WORLD_MAP_POSITIONS.
    */
   String[] ITEM_IMAGES = new String[]{"/dj1.png", "/dj2.png", "/dj3.png", "/dj4.png", "/dj5.png", "/dj6.png"};
   String[] TUTORIAL_IMAGES = new String[]{"/jiaoxuebg.png", "/jiaoxuetext.png", "/restart.png", "/start.png"};
   /**
    * Six paths numbered 0 to 5, so the digit in each path equals its index. SPEED_GAUGE_IMAGES
    * holds only five entries.
    */
   String[] TRACK_IMAGES = new String[]{"/Image/saidao_0.png", "/Image/saidao_1.png", "/Image/saidao_2.png", "/Image/saidao_3.png", "/Image/saidao_4.png", "/Image/saidao_5.png"};
   String[] MODE_IMAGES = new String[]{"/Image/UI/moshi1.png", "/Image/UI/moshi2.png"};
   String[] SWITCH_IMAGES = new String[]{"/Image/UI/kai1.png", "/Image/UI/kai2.png", "/Image/UI/guan1.png", "/Image/UI/guan2.png"};
   String[] CAR_SELECT_IMAGES = new String[]{"/Image/xuanche_1.png", "/Image/xuanche_2.png", "/Image/xuanche_3.png", "/Image/xuanche_4.png", "/Image/xuanche_5.png", "/Image/xuanche_6.png", "/Image/xuanche_7.png"};
   /**
    * Nine paths from createEffectImages, fixed when the interface initializes.
    */
   String[] EFFECT_IMAGES = createEffectImages();
   /**
    * Eleven strings indexed 0 to 10. Nothing in this interface ties them to ITEM_IMAGES, which
    * holds only six entries.
    */
   String[] ITEM_PICKUP_MESSAGES = new String[]{"\u83b7\u5f97\u52a0\u901f", "\u83b7\u5f97\u9632\u62a4\u76fe", "\u83b7\u5f97\u98ce\u66b4\u67aa",
         "\u83b7\u5f97\u706b\u7bad\u5f39", "\u83b7\u5f97\u95ea\u7535\u70ae",
         "\u83b7\u5f97\u81ea\u52a8\u673a\u68b0\u4eba", "\u83b7\u5f97\u8ffd\u51fb\u673a\u68b0\u4eba",
         "\u83b7\u5f97\u786c\u5e01", "\u83b7\u5f97\u7ea2\u836f\u6c34", "\u83b7\u5f97\u8584\u8377\u53f6",
         "\u83b7\u5f97\u6000\u8868"};
   /**
    * A twelve-slot path list. All seven per-car lists share slots 1 to 4, 8 and 11. This one
    * differs from BASIC_CAR_ALT_IMAGES only at slots 0, 5 and 10.
    */
   String[] BASIC_CAR_IMAGES = new String[]{"/c01.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc.png", "/zcg.png", "/xg1.png", "/tx02_3.png", "/zg.png", "/xc01.png", "/tx02_2.png"};
   String[] BASIC_CAR_ALT_IMAGES = new String[]{"/c02.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc02.png", "/zcg.png", "/xg1.png", "/tx02_3.png", "/zg.png", "/xc02.png", "/tx02_2.png"};
   /**
    * SR_CAR_IMAGES and ALLOY_CAR_IMAGES hold identical paths in separate arrays, and both differ
    * from BASIC_CAR_IMAGES only at slot 10.
    */
   String[] SR_CAR_IMAGES = new String[]{"/c01.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc.png", "/zcg.png", "/xg1.png", "/tx02_3.png", "/zg.png", "/xc.png", "/tx02_2.png"};
   String[] ALLOY_CAR_IMAGES = new String[]{"/c01.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc.png", "/zcg.png", "/xg1.png", "/tx02_3.png", "/zg.png", "/xc.png", "/tx02_2.png"};
   /**
    * Differs from BASIC_CAR_IMAGES at slots 0, 5, 7 and 10. Slot 7 is the only place any list uses
    * /xg2.png.
    */
   String[] DEFENDER_CAR_IMAGES = new String[]{"/c05.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc05.png", "/zcg.png", "/xg2.png", "/tx02_3.png", "/zg.png", "/xc05.png", "/tx02_2.png"};
   /**
    * Slots 6 and 9 are swapped relative to every other car list, with /zg.png at 6 and /zcg.png at
    * 9. Code reading a fixed slot therefore gets the other image for this entry.
    */
   String[] DUCK_CAR_IMAGES = new String[]{"/c06.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc06.png", "/zg.png", "/xg1.png", "/tx02_3.png", "/zcg.png", "/xc06.png", "/tx02_2.png"};
   String[] ANGEL_CAR_IMAGES = new String[]{"/c07.png", "/paiqi.png", "/tx02.png", "/guai01_t.png", "/guai01_s.png", "/zc07.png", "/zcg.png", "/xg1.png", "/tx02_3.png", "/zg.png", "/xc07.png", "/tx02_2.png"};
   String[] MENU_IMAGES = new String[]{"/caidan1.png", "/caidan2.png"};
   /**
    * Seven animation paths, numbered 01 to 07, one per entry of CAR_SELECT_IMAGES.
    */
   String[] CAR_ANIMATIONS = new String[]{"/cg01.anim", "/cg02.anim", "/cg03.anim", "/cg04.anim", "/cg05.anim", "/cg06.anim", "/cg07.anim"};
   /**
    * Entries 0 and 3 are under /Image/UI/cover/, while entries 1 and 2 sit at the root, so the
    * directory cannot be derived from the index.
    */
   String[] COVER_IMAGES = new String[]{"/Image/UI/cover/cover.png", "/cover2.png", "/cover3.png", "/Image/UI/cover/cover4.png"};
   /**
    * Slot n, for n from 1 to 16, holds /stuffn.png, so the number in each path equals its index.
    * STUFF_ANIMATIONS follows the same scheme one step further, up to 17.
    */
   String[] STUFF_IMAGES = new String[]{"", "/stuff1.png", "/stuff2.png", "/stuff3.png", "/stuff4.png", "/stuff5.png", "/stuff6.png", "/stuff7.png", "/stuff8.png", "/stuff9.png", "/stuff10.png", "/stuff11.png", "/stuff12.png", "/stuff13.png", "/stuff14.png", "/stuff15.png", "/stuff16.png"};
   String[] BACKDROP_IMAGES = createLabelImages();
   String[] TITLE_IMAGES = new String[]{"/Image/title1.png", "/Image/title2.png", "/Image/title3.png", "/Image/title4.png", "/Image/title5.png", "/Image/title6.png", "/Image/title7.png", "/Image/title8.png", "/Image/title9.png", "/Image/title10.png"};
   String[] STATUS_IMAGES = new String[]{"/kaishi.png", "/chenggong.png", "/tzsb.png", "/Writing04.png", "/zhunbei.png"};
   String[] PICKUP_IMAGES = new String[]{"/xiangzi.png", "/djx01.png", "/xjp.png", "/js.png"};
   String[] SPEED_GAUGE_IMAGES = new String[]{"/sd02.png", "/sd03.png", "/sd04.png", "/sd05.png", "/sd06.png"};
   /**
    * Six two-value rows, one per ITEM_IMAGES path by count. Being shorts, each value must stay
    * within -32768 to 32767.
    */
   short[][] WORLD_MAP_POSITIONS = new short[][]{{125, 27}, {18, 67}, {115, 107}, {165, 167}, {90, 188}, {7, 155}};
   /**
    * Seven two-value rows, one per car index. The first four rows are all {50, 65}, and only
    * indices 4 to 6 differ.
    */
   short[][] CAR_SIZES = new short[][]{{50, 65}, {50, 65}, {50, 65}, {50, 65}, {55, 55}, {65, 55}, {55, 70}};
   String[] SHOP_IMAGES = new String[]{"/dd1.png", "/dd2.png", "/dd3.png", "/dd4.png", "/shop_text.png"};
   /**
    * Eighteen entries ending at /stuff17.anim. Index 17 is in range here but is one past the last
    * index of STUFF_IMAGES.
    */
   String[] STUFF_ANIMATIONS = new String[]{"", "/stuff1.anim", "/stuff2.anim", "/stuff3.anim", "/stuff4.anim", "/stuff5.anim", "/stuff6.anim", "/stuff7.anim", "/stuff8.anim", "/stuff9.anim", "/stuff10.anim", "/stuff11.anim", "/stuff12.anim", "/stuff13.anim", "/stuff14.anim", "/stuff15.anim", "/stuff16.anim", "/stuff17.anim"};
   String[] MUSIC_FILES = new String[]{"/battle.mid"};
   /**
    * Two rows of seven from createModeParameters, the same row count as MODE_IMAGES, so a mode
    * index of 0 or 1 is in range for both.
    */
   short[][] MODE_PARAMETERS = createModeParameters();
   /**
    * Four {x, y, width, height} rectangles returned by createSpriteFrames.
    */
   short[][] SPRITE_FRAMES = createSpriteFrames();
   /**
    * Nine {x, y, width, height} rectangles returned by createLabelFrames.
    */
   short[][] LABEL_FRAMES = createLabelFrames();
   /**
    * Declared last, so initialize() runs after every other initializer. It always returns true, so
    * this field reads true whenever it is read after initialization.
    */
   boolean INITIALIZED = initialize();

   // One row per track, same length as the matching CURVE_POSITIONS row
   static int[][] createCurveValues() {
      // Fifteen rows, one per track. Each row below is a fresh int array that stays zero except at
      // the indices assigned to it.
      int[][] values = new int[15][];
      // Only indices 1, 9, 12 and 20 become 2. Index 12 is even, unlike the later rows, which set
      // odd indices only. Read against CURVE_POSITIONS row 0, index 1 sits beside 13936 and index
      // 12 sits beside 95408.
      int[] track0 = new int[22];
      track0[1] = 2;
      track0[9] = 2;
      track0[12] = 2;
      track0[20] = 2;
      values[0] = track0;
      // From this row on, only odd indices are set, so nonzero entries alternate with zeros and
      // entry 0 stays 0. Every value set is 2, -2, 3 or -3. Here index 1 is 2 and index 3 is -2,
      // which line up with 13091 and 33231 in CURVE_POSITIONS row 1. Index 16, beside 185000,
      // stays 0.
      int[] track1 = new int[17];
      track1[1] = 2;
      track1[3] = -2;
      track1[5] = 2;
      track1[7] = 2;
      track1[9] = -2;
      track1[11] = 2;
      track1[13] = 3;
      track1[15] = 3;
      values[1] = track1;
      // Thirteen entries, the shortest row; index 7 is its only 3, and index 5 is its only
      // negative value.
      int[] track2 = new int[13];
      track2[1] = 2;
      track2[3] = 2;
      track2[5] = -2;
      track2[7] = 3;
      track2[9] = 2;
      track2[11] = 2;
      values[2] = track2;
      // The sign can flip between consecutive set entries: index 3 is 3 and index 5 is -3, with a
      // zero at index 4 between them.
      int[] track3 = new int[21];
      track3[1] = 2;
      track3[3] = 3;
      track3[5] = -3;
      track3[7] = 3;
      track3[9] = 2;
      track3[11] = 2;
      track3[13] = -2;
      track3[15] = 3;
      track3[17] = -3;
      track3[19] = 3;
      values[3] = track3;
      int[] track4 = new int[25];
      track4[1] = 2;
      track4[3] = 2;
      track4[5] = -3;
      track4[7] = -3;
      track4[9] = 2;
      track4[11] = 2;
      track4[13] = 3;
      track4[15] = -2;
      track4[17] = 2;
      track4[19] = 2;
      track4[21] = -2;
      track4[23] = 3;
      values[4] = track4;
      int[] track5 = new int[32];
      track5[1] = 2;
      track5[3] = 3;
      track5[5] = -3;
      track5[7] = -3;
      track5[9] = 2;
      track5[11] = 2;
      track5[13] = 3;
      track5[15] = -2;
      track5[17] = 2;
      track5[19] = -2;
      track5[21] = 2;
      track5[23] = 3;
      track5[25] = 2;
      track5[27] = -2;
      track5[29] = -2;
      track5[31] = 3;
      values[5] = track5;
      int[] track6 = new int[36];
      track6[1] = 2;
      track6[3] = -2;
      track6[5] = 3;
      track6[7] = 3;
      track6[9] = -3;
      track6[11] = 2;
      track6[13] = -3;
      track6[15] = 2;
      track6[17] = 2;
      track6[19] = -2;
      track6[21] = 2;
      track6[23] = -3;
      track6[25] = 2;
      track6[27] = 2;
      track6[29] = -2;
      track6[31] = 2;
      track6[33] = -2;
      track6[35] = 2;
      values[6] = track6;
      int[] track7 = new int[31];
      track7[1] = 2;
      track7[3] = -2;
      track7[5] = -3;
      track7[7] = -3;
      track7[9] = 2;
      track7[11] = 2;
      track7[13] = 3;
      track7[15] = 2;
      track7[17] = -2;
      track7[19] = 2;
      track7[21] = 2;
      track7[23] = -2;
      track7[25] = 2;
      track7[27] = -2;
      track7[29] = 2;
      values[7] = track7;
      int[] track8 = new int[37];
      track8[1] = 2;
      track8[3] = -2;
      track8[5] = 2;
      track8[7] = 2;
      track8[9] = -2;
      track8[11] = 2;
      track8[13] = 2;
      track8[15] = -2;
      track8[17] = 3;
      track8[19] = 3;
      track8[21] = -2;
      track8[23] = -2;
      track8[25] = 2;
      track8[27] = 2;
      track8[29] = -2;
      track8[31] = 2;
      track8[33] = 2;
      track8[35] = -2;
      values[8] = track8;
      int[] track9 = new int[33];
      track9[1] = 2;
      track9[3] = -2;
      track9[5] = 3;
      track9[7] = -3;
      track9[9] = 2;
      track9[11] = -2;
      track9[13] = -2;
      track9[15] = 2;
      track9[17] = 2;
      track9[19] = -2;
      track9[21] = 3;
      track9[23] = 3;
      track9[25] = -3;
      track9[27] = 2;
      track9[29] = -2;
      track9[31] = 3;
      values[9] = track9;
      int[] track10 = new int[33];
      track10[1] = 2;
      track10[3] = 2;
      track10[5] = -2;
      track10[7] = -2;
      track10[9] = 2;
      track10[11] = 2;
      track10[13] = -2;
      track10[15] = 3;
      track10[17] = 3;
      track10[19] = -2;
      track10[21] = 3;
      track10[23] = -2;
      track10[25] = 3;
      track10[27] = 3;
      track10[29] = -2;
      track10[31] = 3;
      values[10] = track10;
      int[] track11 = new int[37];
      track11[1] = 2;
      track11[3] = -2;
      track11[5] = 2;
      track11[7] = 2;
      track11[9] = -2;
      track11[11] = -2;
      track11[13] = 3;
      track11[15] = 3;
      track11[17] = -3;
      track11[19] = 2;
      track11[21] = 2;
      track11[23] = -2;
      track11[25] = 2;
      track11[27] = 3;
      track11[29] = -2;
      track11[31] = 2;
      track11[33] = 3;
      track11[35] = 3;
      values[11] = track11;
      int[] track12 = new int[41];
      track12[1] = 2;
      track12[3] = -2;
      track12[5] = 3;
      track12[7] = 3;
      track12[9] = -2;
      track12[11] = -2;
      track12[13] = 3;
      track12[15] = 2;
      track12[17] = -2;
      track12[19] = 2;
      track12[21] = 3;
      track12[23] = 2;
      track12[25] = -2;
      track12[27] = 3;
      track12[29] = -2;
      track12[31] = -2;
      track12[33] = 2;
      track12[35] = 2;
      track12[37] = -2;
      track12[39] = 3;
      values[12] = track12;
      // Same assignments as track7, but made into a separate array, so editing one row leaves the
      // other unchanged.
      int[] track13 = new int[31];
      track13[1] = 2;
      track13[3] = -2;
      track13[5] = -3;
      track13[7] = -3;
      track13[9] = 2;
      track13[11] = 2;
      track13[13] = 3;
      track13[15] = 2;
      track13[17] = -2;
      track13[19] = 2;
      track13[21] = 2;
      track13[23] = -2;
      track13[25] = 2;
      track13[27] = -2;
      track13[29] = 2;
      values[13] = track13;
      // Same assignments as track8, again as an independent array.
      int[] track14 = new int[37];
      track14[1] = 2;
      track14[3] = -2;
      track14[5] = 2;
      track14[7] = 2;
      track14[9] = -2;
      track14[11] = 2;
      track14[13] = 2;
      track14[15] = -2;
      track14[17] = 3;
      track14[19] = 3;
      track14[21] = -2;
      track14[23] = -2;
      track14[25] = 2;
      track14[27] = 2;
      track14[29] = -2;
      track14[31] = 2;
      track14[33] = 2;
      track14[35] = -2;
      values[14] = track14;
      // Returns the newly built table. The CURVE_VALUES initializer stores it, and any other
      // caller of this implicitly public static method gets a new, independent copy.
      return values;
   }

   /**
    * Returns a one-row table of 13 values aligned index for index with PALETTE_NORMAL, building
    * new arrays on every call.
    */
   static int[][] createNormalTintedPalette() {
      (new int[1][])[0] = new int[]{16089782, 15756967, 15096985, 9645676, 6160896, 8913664, 13242672, 15805788, 16738458, 9388160, 11296924, 13800642, 16375534};
      return new int[][]{{16496194, 16361263, 16161057, 13790216, 11735296, 13375488, 15417600, 16411141, 16753186, 13664272, 14588964, 15647318, 16641729}};
   }

   /**
    * Returns one row of eight values, the same eight that open PALETTE_FULL_TINTED's row, as newly
    * built arrays.
    */
   static int[][] createShortTintedPalette() {
      (new int[1][])[0] = new int[]{9645676, 15096985, 16089782, 16750018, 16754638, 6160896, 8913664, 13247768};
      return new int[][]{{13790216, 16161057, 16496194, 16761431, 16764525, 11735296, 13375488, 15417600}};
   }

   /**
    * Returns the two '^'-split strings; each call makes a new array.
    */
   static String[] createRacerDescriptions() {
      String[] dailyBonusLabels = {"", "\u672c\u65e5\u7684\u5e78\u8fd0\u5956\uff1a", "\u672c\u65e5\u7684\u5e78\u8fd0\u5956\uff1a",
            "\u4eca\u65e5\u597d\u5929\u6c14\uff1a", "\u4eca\u65e5\u597d\u987d\u76ae\uff1a",
            "\u4eca\u65e5\u597d\u4f53\u8d28\uff1a", "\u4eca\u65e5\u597d\u8eab\u624b\uff1a",
            "\u4eca\u65e5\u597d\u5fc3\u60c5\uff1a"};
      return new String[]{"\u6797\u65e0\u654c^\u6027\u683c\u575a\u6bc5\uff0c\u505a\u4e8b\u8ba4\u771f\uff0c\u5bf9\u8f66\u5b50\u7684\u901f\u5ea6\u6709\u52a0\u6210\u3002",
            "\u8d39\u5fb7\u5357^\u6280\u672f\u9ad8\u8d85\uff0c\u5e05\u6c14\u591a\u91d1\u7684\u7f8e\u7537\u9009\u624b\uff0c\u5bf9\u8f66\u5b50\u7075\u6d3b\u6027\u6709\u52a0\u6210\u3002"};
   }

   /**
    * Returns eighteen strings. Callers reach them by position, so their order is significant.
    */
   static String[] createTutorialTexts() {
      String[] levelOneEffects = {"", "\u6bd4\u8d5b\u5956\u91d1\u6709\u65f6\u589e\u52a05%",
            "\u6bd4\u8d5b\u5956\u91d1\u6709\u65f6\u589e\u52a030\u5143",
            "\u653b\u51fb\u6682\u65f6\u63d0\u53471\u7ea7", "\u654f\u6377\u6682\u65f6\u63d0\u53471\u7ea7",
            "\u9632\u5fa1\u6682\u65f6\u63d0\u53471\u7ea7", "\u6bcf14\u79d2\u83b7\u5f97\u4e00\u9b54\u6cd5\u7403",
            "\u5f02\u5e38\u72b6\u6001\u7f29\u77ed1.3\u79d2"};
      String[] levelTwoEffects = {"", "\u6bd4\u8d5b\u5956\u91d1\u6709\u65f6\u589e\u52a010%",
            "\u6bd4\u8d5b\u5956\u91d1\u6709\u65f6\u589e\u52a060\u5143",
            "\u653b\u51fb\u6682\u65f6\u63d0\u53472\u7ea7", "\u654f\u6377\u6682\u65f6\u63d0\u53472\u7ea7",
            "\u9632\u5fa1\u6682\u65f6\u63d0\u53472\u7ea7", "\u6bcf7\u79d2\u83b7\u5f97\u4e00\u9b54\u6cd5\u7403",
            "\u5f02\u5e38\u72b6\u6001\u7f29\u77ed2.6\u79d2"};
      String[] purchaseEffects = {"\u8d2d\u4e70\u540e\u83b7\u5f97\u91d1\u94b1\u7ffb4\u500d",
            "\u8d2d\u4e70\u540e\u7acb\u5373\u80fd\u529b\u4e0a\u9650\u63d0\u5347\u52308"};
      return new String[]{"\u4e0e\u5bf9\u624b\u62c9\u8fdb\u8ddd\u79bb\u540e",
            "\u4f1a\u8fdb\u5165\u6218\u6597\u72b6\u6001\uff01",
            "\u62fe\u53d6\u8def\u9762\u76843\u4e2a\u9b54\u6cd5\u7403",
            "\u6309\u7167\u4e0d\u540c\u7ec4\u5408\u83b7\u5f97\u9053\u5177",
            "\u63095\u952e\u4f7f\u7528\u83b7\u5f97\u7684\u9053\u5177",
            "\u6709\u4e9b\u9053\u5177\u83b7\u5f97\u65f6\u81ea\u52a8\u7528",
            "\u4f7f\u7528\u9053\u5177\u653b\u51fb\u654c\u4eba", "\u5c06\u654c\u4eba\u751f\u547d\u51cf\u4e3a\u96f6",
            "\u51fb\u5012\u4e00\u5b9a\u654c\u4eba", "\u5c31\u80fd\u901a\u8fc7\u672c\u5173",
            "\u5df1\u65b9\u751f\u547d\u6216\u5269\u4f59\u65f6\u95f4",
            "\u51cf\u4e3a\u96f6\u65f6\u6e38\u620f\u5931\u8d25",
            "\u6559\u7a0b\u7ed3\u675f\u3002\u4f59\u4e0b\u5185\u5bb9\u5728",
            "\u5e2e\u52a9\u4e2d\u6709\u66f4\u8be6\u7ec6\u7684\u8bf4\u660e",
            "\u654c\u4eba\u8ba9\u70b8\u5f39\u653b\u51fb", "\u8bf7\u6ce8\u610f\u8eb2\u907f",
            "\u78b0\u649e\u5230\u8def\u969c\u4f1a\u7729\u6655", "\u4e00\u5b9a\u65f6\u95f4\u5185\u51cf\u901f"};
   }

   /**
    * Returns nine paths in a new array on each call.
    */
   static String[] createEffectImages() {
      String[] basicCarEffects = {"/zc.png", "/zcg2.png", "/zg2.png", "/xc.png", "/xg12.png", "/g2_1.png"};
      String[] basicCarAltEffects = {"/zc02.png", "/zcg2.png", "/zg2.png", "/xg12.png", "/xc02.png", "/g2_2.png"};
      String[] srCarEffects = {"/zc.png", "/zcg2.png", "/zg2.png", "/xc03.png", "/xg12.png", "/g2_3.png"};
      String[] alloyCarEffects = {"/zc.png", "/zcg2.png", "/zg2.png", "/xc.png", "/xg12.png", "/g2_4.png"};
      String[] defenderCarEffects = {"/zc05.png", "/zcg2.png", "/zg2.png", "/xc05.png", "/xg22.png", "/g2_5.png"};
      String[] duckCarEffects = {"/zc06.png", "/zcg2.png", "/zg2.png", "/xc06.png", "/xg22.png", "/g2_6.png"};
      String[] angelCarEffects = {"/zc07.png", "/zcg2.png", "/zg2.png", "/xc07.png", "/xg12.png", "/g2_7.png"};
      String[] carImages = {"/c01.png", "/c02.png", "/c03.png", "/c04.png", "/c05.png", "/c06.png", "/c07.png"};
      String[] firstCarImages = {"/c01.png", "/c02.png", "/c03.png", "/c04.png"};
      String[] bulletImages = {"/ZD01.png", "/ZD02.png"};
      String[] carAnimations = {"/zc1_d.anim", "/zc2_d.anim", "/zc3_d.anim", "/zc4_d.anim", "/zc5_d.anim", "/zc6_d.anim",
            "/zc7_d.anim"};
      String[] ljtImages = {"/ljt1.png", "/ljt2.png", "/ljt3.png", "/ljt4.png", "/ljt5.png", "/ljt6.png"};
      return new String[]{"/texiao.png", "/zctxbz.png", "/xctxbz.png", "/fangyu1.png", "/zzw.png", "/mz01.png",
            "/tx04.png", "/tx04_2.png", "/tx04_3.png"};
   }

   /**
    * Returns five paths, /cn_1.png to /cn_5.png, where the digit in each path is its index plus
    * one.
    */
   static String[] createLabelImages() {
      (new String[1])[0] = "/logo.png";
      return new String[]{"/cn_1.png", "/cn_2.png", "/cn_3.png", "/cn_4.png", "/cn_5.png"};
   }

   /**
    * Returns two rows of seven shorts. In columns 0 to 2, row 1 holds double the value of row 0
    * (10 against 5). In column 3, row 1 holds half (210 against 420).
    */
   static short[][] createModeParameters() {
      short[] firstValues = {45, 50, 5, 5, 35};
      short[] secondValues = {25, 25, 5, 10};
      return new short[][]{{5, 5, 5, 420, 110, 30, 20}, {10, 10, 10, 210, 70, 60, 10}};
   }

   // Frame rectangles are {x, y, width, height}
   static short[][] createSpriteFrames() {
      short[][] wideLabels = new short[7][];
      short[] wideLabel0 = new short[4];
      wideLabel0[2] = 63;
      wideLabel0[3] = 13;
      wideLabels[0] = wideLabel0;
      short[] wideLabel1 = new short[4];
      wideLabel1[1] = 13;
      wideLabel1[2] = 63;
      wideLabel1[3] = 13;
      wideLabels[1] = wideLabel1;
      short[] wideLabel2 = new short[4];
      wideLabel2[1] = 26;
      wideLabel2[2] = 63;
      wideLabel2[3] = 13;
      wideLabels[2] = wideLabel2;
      short[] wideLabel3 = new short[4];
      wideLabel3[1] = 39;
      wideLabel3[2] = 63;
      wideLabel3[3] = 13;
      wideLabels[3] = wideLabel3;
      short[] wideLabel4 = new short[4];
      wideLabel4[1] = 52;
      wideLabel4[2] = 63;
      wideLabel4[3] = 13;
      wideLabels[4] = wideLabel4;
      short[] wideLabel5 = new short[4];
      wideLabel5[1] = 65;
      wideLabel5[2] = 63;
      wideLabel5[3] = 13;
      wideLabels[5] = wideLabel5;
      short[] wideLabel6 = new short[4];
      wideLabel6[1] = 78;
      wideLabel6[2] = 63;
      wideLabel6[3] = 13;
      wideLabels[6] = wideLabel6;
      short[][] squareIcons = new short[7][];
      short[] squareIcon0 = new short[4];
      squareIcon0[2] = 38;
      squareIcon0[3] = 38;
      squareIcons[0] = squareIcon0;
      short[] squareIcon1 = new short[4];
      squareIcon1[0] = 38;
      squareIcon1[2] = 38;
      squareIcon1[3] = 38;
      squareIcons[1] = squareIcon1;
      short[] squareIcon2 = new short[4];
      squareIcon2[0] = 76;
      squareIcon2[2] = 38;
      squareIcon2[3] = 38;
      squareIcons[2] = squareIcon2;
      short[] squareIcon3 = new short[4];
      squareIcon3[0] = 114;
      squareIcon3[2] = 38;
      squareIcon3[3] = 38;
      squareIcons[3] = squareIcon3;
      short[] squareIcon4 = new short[4];
      squareIcon4[0] = 152;
      squareIcon4[2] = 38;
      squareIcon4[3] = 38;
      squareIcons[4] = squareIcon4;
      short[] squareIcon5 = new short[4];
      squareIcon5[0] = 190;
      squareIcon5[2] = 38;
      squareIcon5[3] = 38;
      squareIcons[5] = squareIcon5;
      short[] squareIcon6 = new short[4];
      squareIcon6[0] = 228;
      squareIcon6[2] = 38;
      squareIcon6[3] = 38;
      squareIcons[6] = squareIcon6;
      short[][] largeIcons = new short[4][];
      short[] largeIcon0 = new short[4];
      largeIcon0[2] = 46;
      largeIcon0[3] = 46;
      largeIcons[0] = largeIcon0;
      short[] largeIcon1 = new short[4];
      largeIcon1[0] = 46;
      largeIcon1[2] = 46;
      largeIcon1[3] = 46;
      largeIcons[1] = largeIcon1;
      short[] largeIcon2 = new short[4];
      largeIcon2[0] = 92;
      largeIcon2[2] = 46;
      largeIcon2[3] = 46;
      largeIcons[2] = largeIcon2;
      short[] largeIcon3 = new short[4];
      largeIcon3[0] = 138;
      largeIcon3[2] = 46;
      largeIcon3[3] = 46;
      largeIcons[3] = largeIcon3;
      short[][] mediumLabels = new short[4][];
      short[] mediumLabel0 = new short[4];
      mediumLabel0[2] = 49;
      mediumLabel0[3] = 13;
      mediumLabels[0] = mediumLabel0;
      short[] mediumLabel1 = new short[4];
      mediumLabel1[1] = 13;
      mediumLabel1[2] = 49;
      mediumLabel1[3] = 13;
      mediumLabels[1] = mediumLabel1;
      short[] mediumLabel2 = new short[4];
      mediumLabel2[1] = 26;
      mediumLabel2[2] = 49;
      mediumLabel2[3] = 13;
      mediumLabels[2] = mediumLabel2;
      short[] mediumLabel3 = new short[4];
      mediumLabel3[1] = 39;
      mediumLabel3[2] = 49;
      mediumLabel3[3] = 13;
      mediumLabels[3] = mediumLabel3;
      short[][] shortLabels = new short[5][];
      short[] shortLabel0 = new short[4];
      shortLabel0[2] = 31;
      shortLabel0[3] = 13;
      shortLabels[0] = shortLabel0;
      short[] shortLabel1 = new short[4];
      shortLabel1[1] = 13;
      shortLabel1[2] = 31;
      shortLabel1[3] = 13;
      shortLabels[1] = shortLabel1;
      short[] shortLabel2 = new short[4];
      shortLabel2[1] = 26;
      shortLabel2[2] = 31;
      shortLabel2[3] = 13;
      shortLabels[2] = shortLabel2;
      short[] shortLabel3 = new short[4];
      shortLabel3[1] = 39;
      shortLabel3[2] = 31;
      shortLabel3[3] = 13;
      shortLabels[3] = shortLabel3;
      short[] shortLabel4 = new short[4];
      shortLabel4[1] = 52;
      shortLabel4[2] = 31;
      shortLabel4[3] = 13;
      shortLabels[4] = shortLabel4;
      short[][] smallIcons = new short[4][];
      short[] smallIcon0 = new short[4];
      smallIcon0[2] = 20;
      smallIcon0[3] = 17;
      smallIcons[0] = smallIcon0;
      short[] smallIcon1 = new short[4];
      smallIcon1[0] = 20;
      smallIcon1[2] = 20;
      smallIcon1[3] = 17;
      smallIcons[1] = smallIcon1;
      short[] smallIcon2 = new short[4];
      smallIcon2[0] = 40;
      smallIcon2[2] = 20;
      smallIcon2[3] = 17;
      smallIcons[2] = smallIcon2;
      short[] smallIcon3 = new short[4];
      smallIcon3[0] = 60;
      smallIcon3[2] = 20;
      smallIcon3[3] = 17;
      smallIcons[3] = smallIcon3;
      int[][] firstRgbSet = new int[4][];
      int[] firstRgbSetColor0 = new int[3];
      firstRgbSetColor0[1] = 144;
      firstRgbSetColor0[2] = 224;
      firstRgbSet[0] = firstRgbSetColor0;
      firstRgbSet[1] = new int[]{70, 70, 70};
      int[] firstRgbSetColor2 = new int[3];
      firstRgbSetColor2[0] = 204;
      firstRgbSetColor2[1] = 153;
      firstRgbSet[2] = firstRgbSetColor2;
      firstRgbSet[3] = new int[]{248, 216, 64};
      int[][] secondRgbSet = new int[4][];
      int[] secondRgbSetColor0 = new int[3];
      secondRgbSetColor0[1] = 153;
      secondRgbSetColor0[2] = 255;
      secondRgbSet[0] = secondRgbSetColor0;
      secondRgbSet[1] = new int[]{204, 153, 102};
      secondRgbSet[2] = new int[]{204, 153, 102};
      secondRgbSet[3] = new int[]{51, 153, 51};
      int[][] thirdRgbSet = {{37, 201, 255}, {255, 255, 153}, {204, 153, 51}, {255, 204, 51}};
      int[][] fourthRgbSet = {{204, 153, 255}, {212, 226, 247}, {91, 190, 223}, {151, 227, 255}};
      short[][] barFrames = new short[8][];
      barFrames[0] = new short[4];
      short[] barFrame1 = new short[4];
      barFrame1[0] = 42;
      barFrame1[2] = 14;
      barFrame1[3] = 10;
      barFrames[1] = barFrame1;
      short[] barFrame2 = new short[4];
      barFrame2[0] = 35;
      barFrame2[2] = 21;
      barFrame2[3] = 10;
      barFrames[2] = barFrame2;
      short[] barFrame3 = new short[4];
      barFrame3[0] = 28;
      barFrame3[2] = 28;
      barFrame3[3] = 10;
      barFrames[3] = barFrame3;
      short[] barFrame4 = new short[4];
      barFrame4[0] = 21;
      barFrame4[2] = 35;
      barFrame4[3] = 10;
      barFrames[4] = barFrame4;
      short[] barFrame5 = new short[4];
      barFrame5[0] = 14;
      barFrame5[2] = 42;
      barFrame5[3] = 10;
      barFrames[5] = barFrame5;
      short[] barFrame6 = new short[4];
      barFrame6[0] = 7;
      barFrame6[2] = 49;
      barFrame6[3] = 10;
      barFrames[6] = barFrame6;
      short[] barFrame7 = new short[4];
      barFrame7[2] = 56;
      barFrame7[3] = 10;
      barFrames[7] = barFrame7;
      short[][] buttonFrames = new short[2][];
      short[] buttonFrame0 = new short[4];
      buttonFrame0[2] = 15;
      buttonFrame0[3] = 15;
      buttonFrames[0] = buttonFrame0;
      short[] buttonFrame1 = new short[4];
      buttonFrame1[0] = 15;
      buttonFrame1[2] = 15;
      buttonFrame1[3] = 15;
      buttonFrames[1] = buttonFrame1;
      short[][] smallButtonFrames = new short[2][];
      short[] smallButtonFrame0 = new short[4];
      smallButtonFrame0[2] = 13;
      smallButtonFrame0[3] = 13;
      smallButtonFrames[0] = smallButtonFrame0;
      short[] smallButtonFrame1 = new short[4];
      smallButtonFrame1[0] = 13;
      smallButtonFrame1[2] = 13;
      smallButtonFrame1[3] = 13;
      smallButtonFrames[1] = smallButtonFrame1;
      short[][] markerFrames = new short[3][];
      short[] markerFrame0 = new short[4];
      markerFrame0[2] = 14;
      markerFrame0[3] = 14;
      markerFrames[0] = markerFrame0;
      short[] markerFrame1 = new short[4];
      markerFrame1[0] = 14;
      markerFrame1[2] = 14;
      markerFrame1[3] = 14;
      markerFrames[1] = markerFrame1;
      short[] markerFrame2 = new short[4];
      markerFrame2[0] = 28;
      markerFrame2[2] = 14;
      markerFrame2[3] = 14;
      markerFrames[2] = markerFrame2;
      short[][] digitFrames = new short[4][];
      short[] digitFrame0 = new short[4];
      digitFrame0[1] = 20;
      digitFrame0[2] = 14;
      digitFrame0[3] = 14;
      digitFrames[0] = digitFrame0;
      digitFrames[1] = new short[]{15, 20, 13, 14};
      digitFrames[2] = new short[]{28, 20, 14, 14};
      digitFrames[3] = new short[]{43, 20, 13, 14};
      short[][] tileFrames = new short[8][];
      short[] tileFrame0 = new short[4];
      tileFrame0[2] = 20;
      tileFrame0[3] = 20;
      tileFrames[0] = tileFrame0;
      short[] tileFrame1 = new short[4];
      tileFrame1[0] = 20;
      tileFrame1[2] = 20;
      tileFrame1[3] = 20;
      tileFrames[1] = tileFrame1;
      short[] tileFrame2 = new short[4];
      tileFrame2[2] = 20;
      tileFrame2[3] = 20;
      tileFrames[2] = tileFrame2;
      short[] tileFrame3 = new short[4];
      tileFrame3[0] = 40;
      tileFrame3[2] = 20;
      tileFrame3[3] = 20;
      tileFrames[3] = tileFrame3;
      short[] tileFrame4 = new short[4];
      tileFrame4[0] = 60;
      tileFrame4[2] = 20;
      tileFrame4[3] = 20;
      tileFrames[4] = tileFrame4;
      short[] tileFrame5 = new short[4];
      tileFrame5[0] = 80;
      tileFrame5[2] = 20;
      tileFrame5[3] = 20;
      tileFrames[5] = tileFrame5;
      short[] tileFrame6 = new short[4];
      tileFrame6[0] = 100;
      tileFrame6[2] = 20;
      tileFrame6[3] = 20;
      tileFrames[6] = tileFrame6;
      short[] tileFrame7 = new short[4];
      tileFrame7[0] = 120;
      tileFrame7[2] = 20;
      tileFrame7[3] = 20;
      tileFrames[7] = tileFrame7;
      // Four 27×28 rectangles laid side by side on one strip. The x value is 27 times the index
      // and y keeps its default 0, so frame 2 starts at x = 54 and frame 3 ends at x = 81 + 27 =
      // 108.
      short[][] spriteFrames = new short[4][];
      short[] spriteFrame0 = new short[4];
      spriteFrame0[2] = 27;
      spriteFrame0[3] = 28;
      spriteFrames[0] = spriteFrame0;
      short[] spriteFrame1 = new short[4];
      spriteFrame1[0] = 27;
      spriteFrame1[2] = 27;
      spriteFrame1[3] = 28;
      spriteFrames[1] = spriteFrame1;
      short[] spriteFrame2 = new short[4];
      spriteFrame2[0] = 54;
      spriteFrame2[2] = 27;
      spriteFrame2[3] = 28;
      spriteFrames[2] = spriteFrame2;
      short[] spriteFrame3 = new short[4];
      spriteFrame3[0] = 81;
      spriteFrame3[2] = 27;
      spriteFrame3[3] = 28;
      spriteFrames[3] = spriteFrame3;
      return spriteFrames;
   }

   /**
    * Builds the table stored in LABEL_FRAMES. Each short[4] starts zero-filled, so only nonzero
    * coordinates and sizes are written.
    */
   static short[][] createLabelFrames() {
      short[][] tabFrames = new short[4][];
      short[] tabFrame0 = new short[4];
      tabFrame0[2] = 37;
      tabFrame0[3] = 18;
      tabFrames[0] = tabFrame0;
      short[] tabFrame1 = new short[4];
      tabFrame1[0] = 37;
      tabFrame1[2] = 37;
      tabFrame1[3] = 18;
      tabFrames[1] = tabFrame1;
      short[] tabFrame2 = new short[4];
      tabFrame2[0] = 74;
      tabFrame2[2] = 37;
      tabFrame2[3] = 18;
      tabFrames[2] = tabFrame2;
      short[] tabFrame3 = new short[4];
      tabFrame3[0] = 111;
      tabFrame3[2] = 37;
      tabFrame3[3] = 18;
      tabFrames[3] = tabFrame3;
      short[][] portraitFrames = new short[4][];
      short[] portraitFrame0 = new short[4];
      portraitFrame0[2] = 38;
      portraitFrame0[3] = 41;
      portraitFrames[0] = portraitFrame0;
      short[] portraitFrame1 = new short[4];
      portraitFrame1[0] = 38;
      portraitFrame1[2] = 38;
      portraitFrame1[3] = 41;
      portraitFrames[1] = portraitFrame1;
      short[] portraitFrame2 = new short[4];
      portraitFrame2[0] = 76;
      portraitFrame2[2] = 38;
      portraitFrame2[3] = 41;
      portraitFrames[2] = portraitFrame2;
      short[] portraitFrame3 = new short[4];
      portraitFrame3[0] = 114;
      portraitFrame3[2] = 38;
      portraitFrame3[3] = 41;
      portraitFrames[3] = portraitFrame3;
      short[][] badgeFrames = new short[4][];
      short[] badgeFrame0 = new short[4];
      badgeFrame0[2] = 42;
      badgeFrame0[3] = 22;
      badgeFrames[0] = badgeFrame0;
      short[] badgeFrame1 = new short[4];
      badgeFrame1[0] = 42;
      badgeFrame1[2] = 42;
      badgeFrame1[3] = 22;
      badgeFrames[1] = badgeFrame1;
      short[] badgeFrame2 = new short[4];
      badgeFrame2[0] = 84;
      badgeFrame2[2] = 42;
      badgeFrame2[3] = 22;
      badgeFrames[2] = badgeFrame2;
      short[] badgeFrame3 = new short[4];
      badgeFrame3[0] = 126;
      badgeFrame3[2] = 42;
      badgeFrame3[3] = 22;
      badgeFrames[3] = badgeFrame3;
      short[][] arrowFrames = new short[4][];
      short[] arrowFrame0 = new short[4];
      arrowFrame0[0] = 26;
      arrowFrame0[2] = 26;
      arrowFrame0[3] = 24;
      arrowFrames[0] = arrowFrame0;
      short[] arrowFrame1 = new short[4];
      arrowFrame1[2] = 26;
      arrowFrame1[3] = 24;
      arrowFrames[1] = arrowFrame1;
      short[] arrowFrame2 = new short[4];
      arrowFrame2[0] = 78;
      arrowFrame2[2] = 26;
      arrowFrame2[3] = 24;
      arrowFrames[2] = arrowFrame2;
      short[] arrowFrame3 = new short[4];
      arrowFrame3[0] = 52;
      arrowFrame3[2] = 26;
      arrowFrame3[3] = 24;
      arrowFrames[3] = arrowFrame3;
      short[][] optionFrames = new short[4][];
      short[] optionFrame0 = new short[4];
      optionFrame0[1] = 13;
      optionFrame0[2] = 55;
      optionFrame0[3] = 13;
      optionFrames[0] = optionFrame0;
      short[] optionFrame1 = new short[4];
      optionFrame1[2] = 55;
      optionFrame1[3] = 13;
      optionFrames[1] = optionFrame1;
      short[] optionFrame2 = new short[4];
      optionFrame2[1] = 39;
      optionFrame2[2] = 55;
      optionFrame2[3] = 13;
      optionFrames[2] = optionFrame2;
      short[] optionFrame3 = new short[4];
      optionFrame3[1] = 26;
      optionFrame3[2] = 55;
      optionFrame3[3] = 13;
      optionFrames[3] = optionFrame3;
      short[][] menuFrames = new short[4][];
      short[] menuFrame0 = new short[4];
      menuFrame0[2] = 62;
      menuFrame0[3] = 13;
      menuFrames[0] = menuFrame0;
      short[] menuFrame1 = new short[4];
      menuFrame1[1] = 13;
      menuFrame1[2] = 62;
      menuFrame1[3] = 13;
      menuFrames[1] = menuFrame1;
      short[] menuFrame2 = new short[4];
      menuFrame2[1] = 26;
      menuFrame2[2] = 62;
      menuFrame2[3] = 13;
      menuFrames[2] = menuFrame2;
      short[] menuFrame3 = new short[4];
      menuFrame3[1] = 39;
      menuFrame3[2] = 62;
      menuFrame3[3] = 13;
      menuFrames[3] = menuFrame3;
      short[][] dotFrames = new short[3][];
      short[] dotFrame0 = new short[4];
      dotFrame0[2] = 10;
      dotFrame0[3] = 10;
      dotFrames[0] = dotFrame0;
      short[] dotFrame1 = new short[4];
      dotFrame1[0] = 10;
      dotFrame1[2] = 10;
      dotFrame1[3] = 10;
      dotFrames[1] = dotFrame1;
      short[] dotFrame2 = new short[4];
      dotFrame2[0] = 20;
      dotFrame2[2] = 10;
      dotFrame2[3] = 10;
      dotFrames[2] = dotFrame2;
      // Nine 57×15 rectangles stacked in one column. The x value stays 0 and y is 15 times the
      // index, so frame 8 starts at y = 120 and the column spans 0 to 135.
      short[][] labelFrames = new short[9][];
      short[] labelFrame0 = new short[4];
      labelFrame0[2] = 57;
      labelFrame0[3] = 15;
      labelFrames[0] = labelFrame0;
      short[] labelFrame1 = new short[4];
      labelFrame1[1] = 15;
      labelFrame1[2] = 57;
      labelFrame1[3] = 15;
      labelFrames[1] = labelFrame1;
      short[] labelFrame2 = new short[4];
      labelFrame2[1] = 30;
      labelFrame2[2] = 57;
      labelFrame2[3] = 15;
      labelFrames[2] = labelFrame2;
      short[] labelFrame3 = new short[4];
      labelFrame3[1] = 45;
      labelFrame3[2] = 57;
      labelFrame3[3] = 15;
      labelFrames[3] = labelFrame3;
      short[] labelFrame4 = new short[4];
      labelFrame4[1] = 60;
      labelFrame4[2] = 57;
      labelFrame4[3] = 15;
      labelFrames[4] = labelFrame4;
      short[] labelFrame5 = new short[4];
      labelFrame5[1] = 75;
      labelFrame5[2] = 57;
      labelFrame5[3] = 15;
      labelFrames[5] = labelFrame5;
      short[] labelFrame6 = new short[4];
      labelFrame6[1] = 90;
      labelFrame6[2] = 57;
      labelFrame6[3] = 15;
      labelFrames[6] = labelFrame6;
      short[] labelFrame7 = new short[4];
      labelFrame7[1] = 105;
      labelFrame7[2] = 57;
      labelFrame7[3] = 15;
      labelFrames[7] = labelFrame7;
      short[] labelFrame8 = new short[4];
      labelFrame8[1] = 120;
      labelFrame8[2] = 57;
      labelFrame8[3] = 15;
      labelFrames[8] = labelFrame8;
      return labelFrames;
   }

   /**
    * Always returns true. It runs during interface initialization as the last initializer, and its
    * result is stored in INITIALIZED.
    */
   static boolean initialize() {
      short[][] extraLabelFrames = new short[6][];
      short[] extraLabelFrame0 = new short[4];
      extraLabelFrame0[2] = 57;
      extraLabelFrame0[3] = 15;
      extraLabelFrames[0] = extraLabelFrame0;
      short[] extraLabelFrame1 = new short[4];
      extraLabelFrame1[1] = 15;
      extraLabelFrame1[2] = 57;
      extraLabelFrame1[3] = 15;
      extraLabelFrames[1] = extraLabelFrame1;
      short[] extraLabelFrame2 = new short[4];
      extraLabelFrame2[1] = 30;
      extraLabelFrame2[2] = 57;
      extraLabelFrame2[3] = 15;
      extraLabelFrames[2] = extraLabelFrame2;
      short[] extraLabelFrame3 = new short[4];
      extraLabelFrame3[1] = 45;
      extraLabelFrame3[2] = 57;
      extraLabelFrame3[3] = 15;
      extraLabelFrames[3] = extraLabelFrame3;
      short[] extraLabelFrame4 = new short[4];
      extraLabelFrame4[1] = 60;
      extraLabelFrame4[2] = 57;
      extraLabelFrame4[3] = 15;
      extraLabelFrames[4] = extraLabelFrame4;
      short[] extraLabelFrame5 = new short[4];
      extraLabelFrame5[1] = 75;
      extraLabelFrame5[2] = 57;
      extraLabelFrame5[3] = 15;
      extraLabelFrames[5] = extraLabelFrame5;
      short[][] numberFrames = new short[10][];
      short[] numberFrame0 = new short[4];
      numberFrame0[2] = 18;
      numberFrame0[3] = 18;
      numberFrames[0] = numberFrame0;
      short[] numberFrame1 = new short[4];
      numberFrame1[0] = 18;
      numberFrame1[2] = 18;
      numberFrame1[3] = 18;
      numberFrames[1] = numberFrame1;
      short[] numberFrame2 = new short[4];
      numberFrame2[0] = 36;
      numberFrame2[2] = 18;
      numberFrame2[3] = 18;
      numberFrames[2] = numberFrame2;
      short[] numberFrame3 = new short[4];
      numberFrame3[0] = 54;
      numberFrame3[2] = 18;
      numberFrame3[3] = 18;
      numberFrames[3] = numberFrame3;
      short[] numberFrame4 = new short[4];
      numberFrame4[0] = 72;
      numberFrame4[2] = 18;
      numberFrame4[3] = 18;
      numberFrames[4] = numberFrame4;
      short[] numberFrame5 = new short[4];
      numberFrame5[0] = 90;
      numberFrame5[2] = 18;
      numberFrame5[3] = 18;
      numberFrames[5] = numberFrame5;
      short[] numberFrame6 = new short[4];
      numberFrame6[0] = 108;
      numberFrame6[2] = 18;
      numberFrame6[3] = 18;
      numberFrames[6] = numberFrame6;
      short[] numberFrame7 = new short[4];
      numberFrame7[0] = 126;
      numberFrame7[2] = 18;
      numberFrame7[3] = 18;
      numberFrames[7] = numberFrame7;
      short[] numberFrame8 = new short[4];
      numberFrame8[0] = 144;
      numberFrame8[2] = 18;
      numberFrame8[3] = 18;
      numberFrames[8] = numberFrame8;
      short[] numberFrame9 = new short[4];
      numberFrame9[0] = 162;
      numberFrame9[2] = 18;
      numberFrame9[3] = 18;
      numberFrames[9] = numberFrame9;
      short[][] stateFrames = new short[5][];
      short[] stateFrame0 = new short[4];
      stateFrame0[2] = 52;
      stateFrame0[3] = 15;
      stateFrames[0] = stateFrame0;
      short[] stateFrame1 = new short[4];
      stateFrame1[1] = 15;
      stateFrame1[2] = 52;
      stateFrame1[3] = 15;
      stateFrames[1] = stateFrame1;
      short[] stateFrame2 = new short[4];
      stateFrame2[1] = 30;
      stateFrame2[2] = 52;
      stateFrame2[3] = 15;
      stateFrames[2] = stateFrame2;
      short[] stateFrame3 = new short[4];
      stateFrame3[1] = 45;
      stateFrame3[2] = 52;
      stateFrame3[3] = 15;
      stateFrames[3] = stateFrame3;
      short[] stateFrame4 = new short[4];
      stateFrame4[1] = 60;
      stateFrame4[2] = 52;
      stateFrame4[3] = 15;
      stateFrames[4] = stateFrame4;
      return true;
   }
}
