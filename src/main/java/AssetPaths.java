/**
 * Holds fixed lookup data as interface constants: path lists for animation and image files, and
 * three chains of grid points. Every field is implicitly public, static and final, so other
 * classes read them as AssetPaths.name, or by bare name if they implement the interface. Final
 * fixes only the reference: each array is one shared object, and a change to an element is seen by
 * every reader. The path lists form parallel groups whose entries line up by index. Each point
 * chain moves at most one unit in x and in y from one point to the next, and each starts with its
 * first point written twice.
 */
public interface AssetPaths {
    /**
     * The numeric suffixes run in the order 07, 02, 01, 04, 03, 05, 06, not in numeric order, so
     * the index is not the file number. Index 0 gives "/cf07yw.anim" and index 2 gives
     * "/cf01yw.anim". Code that starts from a file number must map it through this order instead
     * of subtracting one. Each path begins with a slash.
     */
    String[] cfAnimPaths = new String[]{
        "/cf07yw.anim", "/cf02yw.anim", "/cf01yw.anim", "/cf04yw.anim", "/cf03yw.anim", "/cf05yw.anim", "/cf06yw.anim"
    };
    /**
     * Uses the same seven-entry suffix order as cfAnimPaths, so one index in 0..6 picks the same
     * number from both lists. For example, index 3 gives "/cl04.anim" here and "/cf04yw.anim"
     * there. These names lack the "yw" part of the other list, so code that builds one name from
     * the other must add or remove it.
     */
    String[] clAnimPaths = new String[]{
        "/cl07.anim", "/cl02.anim", "/cl01.anim", "/cl04.anim", "/cl03.anim", "/cl05.anim", "/cl06.anim"
    };
    /**
     * Sets the slot layout that every fdn and lwd list follows. Index 0 varies by list, and
     * indexes 1 to 3 are "/paiqi.png", "/tx03.png" and "/tx02.png" in all fourteen lists. Index 4
     * names the kind of list, here "/fdn.png", and index 5 follows it. This list has six entries,
     * so index 6 does not exist here.
     */
    String[] fdnImagePaths1 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png"
    };
    /**
     * Index 0 is "/c02.png", the only list that uses it. A seventh entry, "/clg.png", sits at
     * index 6. Lists 2, 3, 4 and 7 have that seventh slot and lists 1, 5 and 6 do not. A caller
     * that reads index 6 without first checking the length gets an ArrayIndexOutOfBoundsException
     * on the six-entry lists.
     */
    String[] fdnImagePaths2 = new String[]{
        "/c02.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png", "/clg.png"
    };
    /**
     * Differs from fdnImagePaths2 only at index 0, where it has "/c01.png" instead of "/c02.png".
     * It keeps the seven entries and the trailing "/clg.png".
     */
    String[] fdnImagePaths3 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png", "/clg.png"
    };
    /**
     * Holds the same seven strings in the same order as fdnImagePaths3, but as a separate array
     * object. So fdnImagePaths3 == fdnImagePaths4 is false, while Arrays.equals on the two is
     * true. A change to an element of one list does not show up in the other. Lists 1, 3 and 4 all
     * share "/c01.png" at index 0.
     */
    String[] fdnImagePaths4 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png", "/clg.png"
    };
    /**
     * This is the only fdn list whose index 5 is "/f05.png" instead of "/f01.png". It also starts
     * with "/c05.png" and has six entries, so there is no "/clg.png" slot. Code that takes the f
     * image from index 5 gets a different file for this list alone.
     */
    String[] fdnImagePaths5 = new String[]{
        "/c05.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f05.png"
    };
    /**
     * Matches fdnImagePaths1 at every index except 0, which is "/c06.png". Like lists 1 and 5 it
     * has six entries.
     */
    String[] fdnImagePaths6 = new String[]{
        "/c06.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png"
    };
    /**
     * Starts with "/c07.png" and has seven entries, ending in "/clg.png" at index 6, like lists 2
     * to 4.
     */
    String[] fdnImagePaths7 = new String[]{
        "/c07.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/fdn.png", "/f01.png", "/clg.png"
    };
    /**
     * Matches fdnImagePaths1 in length and at indexes 0 to 3. At index 4 it has "/lwd.png" instead
     * of "/fdn.png", and at index 5 it has "/clwd.png" instead of an f image. For each N from 1 to
     * 7, lwdImagePathsN and fdnImagePathsN have the same length and the same first entry. So a
     * caller can switch between the two families for the same N without changing its bounds
     * checks.
     */
    String[] lwdImagePaths1 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png"
    };
    /**
     * Seven entries: "/c02.png" at index 0 and "/clg.png" at index 6, as in fdnImagePaths2. Only
     * indexes 4 and 5 differ from that list.
     */
    String[] lwdImagePaths2 = new String[]{
        "/c02.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png", "/clg.png"
    };
    /**
     * Differs from lwdImagePaths2 only at index 0, which is "/c01.png".
     */
    String[] lwdImagePaths3 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png", "/clg.png"
    };
    /**
     * Has the same contents as lwdImagePaths3 but is a distinct array. An equality check by
     * reference tells the two apart, while a check by contents does not.
     */
    String[] lwdImagePaths4 = new String[]{
        "/c01.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png", "/clg.png"
    };
    /**
     * Index 5 stays "/clwd.png" here, unlike fdnImagePaths5, which switches to "/f05.png". So this
     * list differs from lwdImagePaths1 only by the "/c05.png" at index 0. It has six entries.
     */
    String[] lwdImagePaths5 = new String[]{
        "/c05.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png"
    };
    /**
     * Six entries; it differs from lwdImagePaths1 only by "/c06.png" at index 0.
     */
    String[] lwdImagePaths6 = new String[]{
        "/c06.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png"
    };
    /**
     * Seven entries, with "/c07.png" first and "/clg.png" at index 6, matching fdnImagePaths7
     * except at indexes 4 and 5.
     */
    String[] lwdImagePaths7 = new String[]{
        "/c07.png", "/paiqi.png", "/tx03.png", "/tx02.png", "/lwd.png", "/clwd.png", "/clg.png"
    };
    // Sequences of (x, y) points
    byte[][] mapOutline12 = new byte[][]{
        new byte[]{3, 26}, new byte[]{3, 26}, new byte[]{3, 25}, new byte[]{2, 25}, new byte[]{2, 24}, new byte[]{2, 23}, new byte[]{2, 22}, new byte[]{3, 22}, new byte[]{3, 21}, new byte[]{4, 21}, 
        new byte[]{4, 20}, new byte[]{5, 20}, new byte[]{6, 20}, new byte[]{7, 20}, new byte[]{8, 20}, new byte[]{9, 20}, new byte[]{10, 20}, new byte[]{11, 20}, new byte[]{11, 19}, new byte[]{11, 18}, 
        new byte[]{11, 17}, new byte[]{12, 17}, new byte[]{12, 16}, new byte[]{13, 15}, new byte[]{13, 14}, new byte[]{14, 14}, new byte[]{14, 13}, new byte[]{15, 13}, new byte[]{15, 12}, new byte[]{16, 12}, 
        new byte[]{16, 11}, new byte[]{17, 11}, new byte[]{18, 12}, new byte[]{19, 12}, new byte[]{19, 13}, new byte[]{20, 13}, new byte[]{20, 14}, new byte[]{21, 14}, new byte[]{21, 15}, new byte[]{21, 16}, 
        new byte[]{22, 16}, new byte[]{22, 17}, new byte[]{22, 18}, new byte[]{22, 19}, new byte[]{23, 19}, new byte[]{23, 20}, new byte[]{24, 20}, new byte[]{25, 20}, new byte[]{26, 20}, new byte[]{27, 20}, 
        new byte[]{28, 20}, new byte[]{29, 20}, new byte[]{30, 20}, new byte[]{30, 21}, new byte[]{31, 21}, new byte[]{32, 21}, new byte[]{33, 21}, new byte[]{34, 21}, new byte[]{35, 21}, new byte[]{36, 21}, 
        new byte[]{37, 21}, new byte[]{37, 20}, new byte[]{38, 20}, new byte[]{39, 20}, new byte[]{39, 19}, new byte[]{40, 19}, new byte[]{40, 18}, new byte[]{40, 17}, new byte[]{40, 16}, new byte[]{41, 16}, 
        new byte[]{41, 15}, new byte[]{42, 15}, new byte[]{42, 14}, new byte[]{42, 13}, new byte[]{43, 13}, new byte[]{44, 13}, new byte[]{45, 12}, new byte[]{46, 12}, new byte[]{47, 12}, new byte[]{47, 13}, 
        new byte[]{47, 14}, new byte[]{48, 14}, new byte[]{48, 15}, new byte[]{48, 16}, new byte[]{48, 17}, new byte[]{48, 18}, new byte[]{49, 18}, new byte[]{49, 19}, new byte[]{49, 20}, new byte[]{49, 21}, 
        new byte[]{49, 22}, new byte[]{49, 23}, new byte[]{49, 24}, new byte[]{49, 25}, new byte[]{49, 26}, new byte[]{49, 27}, new byte[]{49, 28}, new byte[]{50, 28}, new byte[]{51, 28}, new byte[]{52, 28}, 
        new byte[]{53, 28}, new byte[]{54, 28}, new byte[]{55, 28}, new byte[]{56, 28}, new byte[]{57, 28}, new byte[]{58, 28}, new byte[]{59, 28}, new byte[]{60, 29}, new byte[]{61, 29}, new byte[]{62, 29}, 
        new byte[]{63, 29}, new byte[]{64, 29}, new byte[]{65, 29}, new byte[]{66, 30}, new byte[]{67, 30}, new byte[]{67, 31}, new byte[]{67, 32}, new byte[]{67, 33}, new byte[]{66, 33}, new byte[]{66, 34}, 
        new byte[]{66, 35}, new byte[]{66, 36}, new byte[]{65, 36}, new byte[]{65, 37}, new byte[]{64, 37}, new byte[]{63, 37}, new byte[]{63, 38}, new byte[]{62, 38}, new byte[]{61, 38}, new byte[]{61, 39}, 
        new byte[]{60, 39}, new byte[]{60, 40}, new byte[]{59, 40}, new byte[]{59, 41}, new byte[]{59, 42}, new byte[]{59, 43}, new byte[]{58, 43}, new byte[]{58, 44}, new byte[]{58, 45}, new byte[]{58, 46}, 
        new byte[]{57, 46}, new byte[]{57, 47}, new byte[]{57, 48}, new byte[]{57, 49}, new byte[]{56, 50}, new byte[]{56, 51}, new byte[]{56, 52}, new byte[]{56, 53}, new byte[]{56, 54}, new byte[]{55, 54}, 
        new byte[]{54, 54}, new byte[]{53, 54}, new byte[]{52, 54}, new byte[]{51, 54}, new byte[]{50, 54}, new byte[]{49, 54}, new byte[]{48, 53}, new byte[]{48, 52}, new byte[]{47, 52}, new byte[]{47, 51}, 
        new byte[]{47, 50}, new byte[]{46, 50}, new byte[]{46, 49}, new byte[]{46, 48}, new byte[]{45, 48}, new byte[]{45, 47}, new byte[]{44, 47}, new byte[]{43, 47}, new byte[]{43, 46}, new byte[]{42, 46}, 
        new byte[]{41, 46}, new byte[]{40, 46}, new byte[]{40, 45}, new byte[]{39, 45}, new byte[]{39, 44}, new byte[]{38, 44}, new byte[]{38, 43}, new byte[]{38, 42}, new byte[]{38, 41}, new byte[]{38, 40}, 
        new byte[]{37, 39}, new byte[]{36, 39}, new byte[]{35, 39}, new byte[]{34, 39}, new byte[]{33, 39}, new byte[]{32, 38}, new byte[]{31, 38}, new byte[]{30, 38}, new byte[]{29, 38}, new byte[]{28, 38}, 
        new byte[]{27, 38}, new byte[]{26, 38}, new byte[]{25, 38}, new byte[]{24, 38}, new byte[]{23, 38}, new byte[]{22, 38}, new byte[]{21, 38}, new byte[]{20, 38}, new byte[]{19, 38}, new byte[]{18, 38}, 
        new byte[]{17, 38}, new byte[]{16, 38}, new byte[]{15, 38}, new byte[]{15, 37}, new byte[]{14, 37}, new byte[]{13, 37}, new byte[]{12, 37}, new byte[]{11, 37}, new byte[]{10, 37}, new byte[]{9, 37}, 
        new byte[]{8, 37}, new byte[]{8, 36}, new byte[]{7, 36}, new byte[]{6, 36}, new byte[]{5, 36}, new byte[]{5, 35}, new byte[]{4, 35}, new byte[]{4, 34}, new byte[]{4, 33}, new byte[]{3, 33}, 
        new byte[]{3, 32}, new byte[]{3, 31}, new byte[]{3, 30}, new byte[]{3, 29}, new byte[]{2, 29}, new byte[]{2, 28}, new byte[]{2, 27}
    };
    /**
     * Each inner array is an {x, y} pair, and neighbouring pairs differ by at most one in each
     * coordinate, so some steps are diagonal. For example, {43,23} is followed by {42,22}. The
     * list opens with {3,17} twice and ends at {3,18}, one unit of y from the start, so joining
     * the last point to the first closes the outline with a single step. mapOutline12 also closes
     * this way: it goes from {2,27} back to {3,26}, one diagonal step. Here x runs from 3 to 67
     * and y from 2 to 32.
     */
    byte[][] mapOutline13 = new byte[][]{
        new byte[]{3, 17}, new byte[]{3, 17}, new byte[]{3, 16}, new byte[]{3, 15}, new byte[]{3, 14}, new byte[]{3, 13}, new byte[]{3, 12}, new byte[]{3, 11}, new byte[]{3, 10}, new byte[]{4, 10}, 
        new byte[]{5, 10}, new byte[]{6, 10}, new byte[]{7, 10}, new byte[]{8, 10}, new byte[]{9, 10}, new byte[]{10, 10}, new byte[]{11, 10}, new byte[]{12, 10}, new byte[]{13, 10}, new byte[]{14, 10}, 
        new byte[]{14, 11}, new byte[]{15, 11}, new byte[]{16, 11}, new byte[]{17, 11}, new byte[]{18, 11}, new byte[]{18, 10}, new byte[]{18, 9}, new byte[]{19, 9}, new byte[]{19, 8}, new byte[]{19, 7}, 
        new byte[]{20, 7}, new byte[]{20, 6}, new byte[]{20, 5}, new byte[]{20, 4}, new byte[]{20, 3}, new byte[]{21, 3}, new byte[]{22, 3}, new byte[]{23, 2}, new byte[]{24, 2}, new byte[]{25, 2}, 
        new byte[]{26, 2}, new byte[]{27, 2}, new byte[]{28, 2}, new byte[]{29, 2}, new byte[]{30, 2}, new byte[]{31, 2}, new byte[]{32, 2}, new byte[]{33, 2}, new byte[]{34, 2}, new byte[]{34, 3}, 
        new byte[]{34, 4}, new byte[]{34, 5}, new byte[]{34, 6}, new byte[]{34, 7}, new byte[]{35, 7}, new byte[]{36, 7}, new byte[]{36, 8}, new byte[]{37, 8}, new byte[]{38, 8}, new byte[]{39, 8}, 
        new byte[]{40, 8}, new byte[]{41, 8}, new byte[]{42, 8}, new byte[]{43, 8}, new byte[]{44, 8}, new byte[]{45, 8}, new byte[]{46, 8}, new byte[]{47, 8}, new byte[]{48, 8}, new byte[]{49, 8}, 
        new byte[]{50, 8}, new byte[]{50, 7}, new byte[]{50, 6}, new byte[]{50, 5}, new byte[]{50, 4}, new byte[]{50, 3}, new byte[]{51, 3}, new byte[]{52, 3}, new byte[]{53, 3}, new byte[]{53, 2}, 
        new byte[]{54, 2}, new byte[]{55, 2}, new byte[]{56, 2}, new byte[]{57, 2}, new byte[]{58, 2}, new byte[]{59, 2}, new byte[]{59, 3}, new byte[]{59, 4}, new byte[]{59, 5}, new byte[]{59, 6}, 
        new byte[]{59, 7}, new byte[]{59, 8}, new byte[]{59, 9}, new byte[]{60, 9}, new byte[]{61, 9}, new byte[]{62, 9}, new byte[]{63, 9}, new byte[]{63, 10}, new byte[]{64, 10}, new byte[]{64, 11}, 
        new byte[]{64, 12}, new byte[]{65, 12}, new byte[]{66, 13}, new byte[]{67, 13}, new byte[]{67, 14}, new byte[]{67, 15}, new byte[]{67, 16}, new byte[]{67, 17}, new byte[]{67, 18}, new byte[]{67, 19}, 
        new byte[]{67, 20}, new byte[]{67, 21}, new byte[]{67, 22}, new byte[]{67, 23}, new byte[]{67, 24}, new byte[]{67, 25}, new byte[]{67, 26}, new byte[]{67, 27}, new byte[]{67, 28}, new byte[]{67, 29}, 
        new byte[]{67, 30}, new byte[]{67, 31}, new byte[]{66, 31}, new byte[]{65, 31}, new byte[]{64, 31}, new byte[]{64, 32}, new byte[]{63, 32}, new byte[]{62, 32}, new byte[]{61, 32}, new byte[]{60, 32}, 
        new byte[]{59, 32}, new byte[]{58, 32}, new byte[]{57, 32}, new byte[]{56, 32}, new byte[]{55, 32}, new byte[]{54, 32}, new byte[]{53, 32}, new byte[]{52, 32}, new byte[]{51, 32}, new byte[]{50, 32}, 
        new byte[]{50, 31}, new byte[]{49, 31}, new byte[]{49, 30}, new byte[]{48, 30}, new byte[]{48, 29}, new byte[]{48, 28}, new byte[]{47, 28}, new byte[]{47, 27}, new byte[]{47, 26}, new byte[]{47, 25}, 
        new byte[]{46, 25}, new byte[]{45, 25}, new byte[]{44, 24}, new byte[]{43, 23}, new byte[]{42, 22}, new byte[]{41, 21}, new byte[]{41, 20}, new byte[]{40, 20}, new byte[]{40, 19}, new byte[]{39, 19}, 
        new byte[]{39, 18}, new byte[]{38, 18}, new byte[]{37, 18}, new byte[]{36, 18}, new byte[]{35, 18}, new byte[]{34, 18}, new byte[]{33, 18}, new byte[]{32, 18}, new byte[]{31, 18}, new byte[]{30, 18}, 
        new byte[]{30, 19}, new byte[]{29, 19}, new byte[]{28, 20}, new byte[]{28, 21}, new byte[]{28, 22}, new byte[]{27, 22}, new byte[]{27, 23}, new byte[]{26, 23}, new byte[]{25, 23}, new byte[]{25, 24}, 
        new byte[]{24, 24}, new byte[]{23, 24}, new byte[]{23, 25}, new byte[]{22, 25}, new byte[]{21, 25}, new byte[]{20, 25}, new byte[]{20, 26}, new byte[]{20, 27}, new byte[]{19, 27}, new byte[]{19, 28}, 
        new byte[]{19, 29}, new byte[]{19, 30}, new byte[]{18, 30}, new byte[]{18, 31}, new byte[]{17, 31}, new byte[]{16, 31}, new byte[]{16, 32}, new byte[]{15, 32}, new byte[]{14, 32}, new byte[]{13, 32}, 
        new byte[]{12, 32}, new byte[]{12, 31}, new byte[]{11, 31}, new byte[]{11, 30}, new byte[]{11, 29}, new byte[]{11, 28}, new byte[]{10, 28}, new byte[]{10, 27}, new byte[]{9, 27}, new byte[]{8, 26}, 
        new byte[]{7, 26}, new byte[]{7, 25}, new byte[]{6, 25}, new byte[]{6, 24}, new byte[]{5, 24}, new byte[]{5, 23}, new byte[]{4, 22}, new byte[]{4, 21}, new byte[]{3, 20}, new byte[]{3, 19}, 
        new byte[]{3, 18}
    };
    /**
     * This chain reaches y = 88, where the other two chains stay within y = 54, and x runs from 3
     * to 65. Every coordinate must fit a Java byte, -128 to 127. A literal such as 130 in these
     * initializers fails to compile, and all values here are nonnegative, so widening to int keeps
     * them unchanged. Unlike the other two chains, this one passes its start again. After {4,38}
     * opens it twice, it returns to {4,38} and then {4,37}. So a count of points includes {4,38}
     * three times and {4,37} twice, and a closed drawing traces that last segment twice.
     */
    byte[][] mapOutline11 = new byte[][]{
        new byte[]{4, 38}, new byte[]{4, 38}, new byte[]{4, 37}, new byte[]{4, 36}, new byte[]{4, 35}, new byte[]{4, 34}, new byte[]{4, 33}, new byte[]{3, 33}, new byte[]{3, 32}, new byte[]{3, 31}, 
        new byte[]{3, 30}, new byte[]{3, 29}, new byte[]{3, 28}, new byte[]{3, 27}, new byte[]{3, 26}, new byte[]{3, 25}, new byte[]{3, 24}, new byte[]{3, 23}, new byte[]{3, 22}, new byte[]{3, 21}, 
        new byte[]{3, 20}, new byte[]{3, 19}, new byte[]{3, 18}, new byte[]{3, 17}, new byte[]{3, 16}, new byte[]{3, 15}, new byte[]{3, 14}, new byte[]{3, 13}, new byte[]{3, 12}, new byte[]{3, 11}, 
        new byte[]{4, 11}, new byte[]{4, 10}, new byte[]{4, 9}, new byte[]{4, 8}, new byte[]{5, 8}, new byte[]{5, 7}, new byte[]{5, 6}, new byte[]{5, 5}, new byte[]{5, 4}, new byte[]{6, 4}, 
        new byte[]{6, 3}, new byte[]{7, 3}, new byte[]{7, 2}, new byte[]{8, 2}, new byte[]{9, 2}, new byte[]{10, 2}, new byte[]{11, 2}, new byte[]{12, 2}, new byte[]{13, 2}, new byte[]{13, 3}, 
        new byte[]{14, 4}, new byte[]{15, 4}, new byte[]{15, 5}, new byte[]{16, 5}, new byte[]{16, 6}, new byte[]{17, 6}, new byte[]{17, 7}, new byte[]{18, 7}, new byte[]{18, 8}, new byte[]{18, 9}, 
        new byte[]{18, 10}, new byte[]{18, 11}, new byte[]{19, 11}, new byte[]{20, 11}, new byte[]{20, 12}, new byte[]{21, 12}, new byte[]{21, 13}, new byte[]{22, 13}, new byte[]{22, 14}, new byte[]{23, 14}, 
        new byte[]{24, 14}, new byte[]{25, 14}, new byte[]{26, 14}, new byte[]{27, 14}, new byte[]{28, 14}, new byte[]{29, 14}, new byte[]{30, 14}, new byte[]{31, 14}, new byte[]{32, 14}, new byte[]{33, 14}, 
        new byte[]{34, 14}, new byte[]{35, 14}, new byte[]{36, 14}, new byte[]{37, 14}, new byte[]{38, 14}, new byte[]{38, 13}, new byte[]{38, 12}, new byte[]{39, 12}, new byte[]{39, 11}, new byte[]{39, 10}, 
        new byte[]{40, 10}, new byte[]{40, 9}, new byte[]{41, 8}, new byte[]{41, 7}, new byte[]{42, 6}, new byte[]{42, 5}, new byte[]{42, 4}, new byte[]{43, 4}, new byte[]{44, 4}, new byte[]{45, 4}, 
        new byte[]{45, 3}, new byte[]{46, 3}, new byte[]{47, 3}, new byte[]{48, 3}, new byte[]{49, 3}, new byte[]{50, 3}, new byte[]{51, 3}, new byte[]{52, 3}, new byte[]{52, 4}, new byte[]{52, 5}, 
        new byte[]{53, 5}, new byte[]{53, 6}, new byte[]{53, 7}, new byte[]{53, 8}, new byte[]{54, 8}, new byte[]{54, 9}, new byte[]{54, 10}, new byte[]{54, 11}, new byte[]{54, 12}, new byte[]{54, 13}, 
        new byte[]{54, 14}, new byte[]{55, 14}, new byte[]{56, 15}, new byte[]{57, 16}, new byte[]{58, 16}, new byte[]{59, 16}, new byte[]{60, 16}, new byte[]{61, 16}, new byte[]{61, 17}, new byte[]{62, 17}, 
        new byte[]{62, 18}, new byte[]{63, 19}, new byte[]{64, 19}, new byte[]{64, 20}, new byte[]{65, 21}, new byte[]{65, 22}, new byte[]{65, 23}, new byte[]{65, 24}, new byte[]{65, 25}, new byte[]{65, 26}, 
        new byte[]{65, 27}, new byte[]{65, 28}, new byte[]{65, 29}, new byte[]{65, 30}, new byte[]{65, 31}, new byte[]{65, 32}, new byte[]{64, 32}, new byte[]{64, 33}, new byte[]{64, 34}, new byte[]{64, 35}, 
        new byte[]{64, 36}, new byte[]{64, 37}, new byte[]{63, 37}, new byte[]{62, 37}, new byte[]{62, 38}, new byte[]{61, 38}, new byte[]{60, 38}, new byte[]{59, 38}, new byte[]{58, 38}, new byte[]{58, 39}, 
        new byte[]{57, 39}, new byte[]{56, 40}, new byte[]{55, 40}, new byte[]{54, 40}, new byte[]{54, 41}, new byte[]{53, 41}, new byte[]{52, 41}, new byte[]{52, 42}, new byte[]{51, 42}, new byte[]{50, 42}, 
        new byte[]{49, 42}, new byte[]{48, 42}, new byte[]{47, 42}, new byte[]{46, 42}, new byte[]{45, 42}, new byte[]{44, 42}, new byte[]{43, 42}, new byte[]{42, 42}, new byte[]{41, 42}, new byte[]{40, 42}, 
        new byte[]{40, 43}, new byte[]{39, 43}, new byte[]{39, 44}, new byte[]{39, 45}, new byte[]{39, 46}, new byte[]{39, 47}, new byte[]{40, 48}, new byte[]{41, 49}, new byte[]{41, 50}, new byte[]{41, 51}, 
        new byte[]{41, 52}, new byte[]{41, 53}, new byte[]{41, 54}, new byte[]{40, 54}, new byte[]{40, 55}, new byte[]{40, 56}, new byte[]{40, 57}, new byte[]{39, 57}, new byte[]{39, 58}, new byte[]{39, 59}, 
        new byte[]{39, 60}, new byte[]{39, 61}, new byte[]{38, 61}, new byte[]{37, 61}, new byte[]{37, 62}, new byte[]{36, 62}, new byte[]{36, 63}, new byte[]{35, 63}, new byte[]{34, 63}, new byte[]{33, 63}, 
        new byte[]{32, 63}, new byte[]{31, 63}, new byte[]{31, 64}, new byte[]{31, 65}, new byte[]{30, 65}, new byte[]{30, 66}, new byte[]{30, 67}, new byte[]{30, 68}, new byte[]{30, 69}, new byte[]{30, 70}, 
        new byte[]{29, 70}, new byte[]{29, 71}, new byte[]{29, 72}, new byte[]{29, 73}, new byte[]{29, 74}, new byte[]{29, 75}, new byte[]{28, 75}, new byte[]{28, 76}, new byte[]{28, 77}, new byte[]{28, 78}, 
        new byte[]{27, 79}, new byte[]{27, 80}, new byte[]{26, 80}, new byte[]{26, 81}, new byte[]{26, 82}, new byte[]{25, 82}, new byte[]{25, 83}, new byte[]{25, 84}, new byte[]{25, 85}, new byte[]{25, 86}, 
        new byte[]{25, 87}, new byte[]{24, 87}, new byte[]{23, 87}, new byte[]{23, 88}, new byte[]{22, 88}, new byte[]{21, 88}, new byte[]{20, 88}, new byte[]{19, 88}, new byte[]{19, 87}, new byte[]{18, 87}, 
        new byte[]{18, 86}, new byte[]{18, 85}, new byte[]{18, 84}, new byte[]{18, 83}, new byte[]{18, 82}, new byte[]{17, 82}, new byte[]{17, 81}, new byte[]{17, 80}, new byte[]{17, 79}, new byte[]{16, 79}, 
        new byte[]{16, 78}, new byte[]{15, 78}, new byte[]{15, 77}, new byte[]{14, 77}, new byte[]{13, 77}, new byte[]{13, 76}, new byte[]{12, 76}, new byte[]{12, 75}, new byte[]{11, 75}, new byte[]{10, 74}, 
        new byte[]{9, 74}, new byte[]{9, 73}, new byte[]{8, 73}, new byte[]{8, 72}, new byte[]{7, 72}, new byte[]{6, 71}, new byte[]{6, 70}, new byte[]{5, 70}, new byte[]{5, 69}, new byte[]{4, 69}, 
        new byte[]{4, 68}, new byte[]{4, 67}, new byte[]{4, 66}, new byte[]{4, 65}, new byte[]{4, 64}, new byte[]{4, 63}, new byte[]{4, 62}, new byte[]{4, 61}, new byte[]{4, 60}, new byte[]{4, 59}, 
        new byte[]{4, 58}, new byte[]{4, 57}, new byte[]{4, 56}, new byte[]{4, 55}, new byte[]{4, 54}, new byte[]{4, 53}, new byte[]{4, 52}, new byte[]{4, 51}, new byte[]{4, 50}, new byte[]{4, 49}, 
        new byte[]{4, 48}, new byte[]{4, 47}, new byte[]{4, 46}, new byte[]{4, 45}, new byte[]{4, 44}, new byte[]{4, 43}, new byte[]{4, 42}, new byte[]{4, 41}, new byte[]{4, 40}, new byte[]{4, 39}, 
        new byte[]{4, 38}, new byte[]{4, 37}
    };
}
