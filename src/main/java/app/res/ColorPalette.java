/*
 * Builds a fixed table of Compose colors once, when the class is first initialized, and hands each
 * one out through its own static getter. Each color field stores the long that ColorKt.Color
 * returns for a numeric literal. Three list fields each combine two such colors through
 * ColorListsKt.colorListOf. Fields are set in textual order during static initialization and are
 * final, so a getter returns the same value for the life of the class. The class declares no
 * instance members, and the getters appear in no numeric order, so look them up by name.
 */
package app.res;

import java.util.List;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Being abstract keeps the class from being instantiated directly. The first call to any getter
 * runs static initialization of all 218 fields in one pass. If any ColorKt.Color or colorListOf
 * call throws there, the JVM reports ExceptionInInitializerError, and later uses of the class fail
 * with NoClassDefFoundError.
 */
public abstract class ColorPalette {
    /**
     * Each color is the result of ColorKt.Color on a long literal. Literals above Integer.MAX_VALUE need
     * the L suffix to compile.
     */
    private static final long color1 = ColorKt.Color(4281166405L);
    /**
     * Uses the same literal as color6, color10, color14, color31, every odd field from color37 to
     * color51, color66, every even field from color72 to color86, color97, color101 and color195.
     * ColorKt.Color gives equal results for equal inputs, so all of these compare equal. Each is
     * still a separate field, so editing one literal leaves the others unchanged.
     */
    private static final long color2 = ColorKt.Color(4294967295L);
    /**
     * color1 to color16 form four runs of four in which the second entry of each run (color2,
     * color6, color10, color14) shares one literal. color3, color7, color11 and color15 reappear
     * with identical literals as color109, color113, color117 and color121.
     */
    private static final long color3 = ColorKt.Color(4289786306L);
    private static final long color4 = ColorKt.Color(4278198543L);
    private static final long color5 = ColorKt.Color(4283392852L);
    private static final long color6 = ColorKt.Color(4294967295L);
    private static final long color7 = ColorKt.Color(4292012244L);
    private static final long color8 = ColorKt.Color(4279050003L);
    private static final long color9 = ColorKt.Color(4282082416L);
    private static final long color10 = ColorKt.Color(4294967295L);
    private static final long color11 = ColorKt.Color(4290702071L);
    private static final long color12 = ColorKt.Color(4278198054L);
    private static final long color13 = ColorKt.Color(4290386458L);
    private static final long color14 = ColorKt.Color(4294967295L);
    private static final long color15 = ColorKt.Color(4294957782L);
    private static final long color16 = ColorKt.Color(4282449922L);
    /**
     * color17 to color35 form a nineteen-field run that repeats slot for slot as color52 to
     * color70, except that color57, color58 and color59 use different literals from color22,
     * color23 and color24. color87 to color105 keep the same nineteen-slot layout but change more
     * slots.
     */
    private static final long color17 = ColorKt.Color(4294376435L);
    private static final long color18 = ColorKt.Color(4279770393L);
    /**
     * Repeats color17's literal, as color30 does later in the same run. color20 likewise repeats
     * color18.
     */
    private static final long color19 = ColorKt.Color(4294376435L);
    private static final long color20 = ColorKt.Color(4279770393L);
    private static final long color21 = ColorKt.Color(4292666843L);
    private static final long color22 = ColorKt.Color(4282468674L);
    private static final long color23 = ColorKt.Color(4285626737L);
    private static final long color24 = ColorKt.Color(4290824639L);
    /**
     * This literal is shared by color60, color90, color95, color130, color144, color148, color152,
     * color156, color165, every odd field from color177 to color191, color200 and color202.
     */
    private static final long color25 = ColorKt.Color(4278190080L);
    private static final long color26 = ColorKt.Color(4281086509L);
    private static final long color27 = ColorKt.Color(4293784299L);
    private static final long color28 = ColorKt.Color(4288009639L);
    private static final long color29 = ColorKt.Color(4292271060L);
    private static final long color30 = ColorKt.Color(4294376435L);
    private static final long color31 = ColorKt.Color(4294967295L);
    /**
     * color32 to color35 recur with identical literals as color67 to color70, and again as
     * color102 to color105.
     */
    private static final long color32 = ColorKt.Color(4293981678L);
    private static final long color33 = ColorKt.Color(4293586920L);
    private static final long color34 = ColorKt.Color(4293257954L);
    /**
     * The literal here is also used by color70, color105, color123, color125, color131, color158,
     * color166, color193 and color201.
     */
    private static final long color35 = ColorKt.Color(4292863197L);
    /**
     * color36 to color51 alternate. The even-numbered fields carry eight distinct literals, and
     * each odd-numbered field carries color2's literal. color73, color77, color81 and color85
     * later reuse the literals of color36, color40, color44 and color48.
     */
    private static final long color36 = ColorKt.Color(4278799659L);
    private static final long color37 = ColorKt.Color(4294967295L);
    private static final long color38 = ColorKt.Color(4282679642L);
    private static final long color39 = ColorKt.Color(4294967295L);
    private static final long color40 = ColorKt.Color(4281616185L);
    private static final long color41 = ColorKt.Color(4294967295L);
    private static final long color42 = ColorKt.Color(4284840553L);
    private static final long color43 = ColorKt.Color(4294967295L);
    private static final long color44 = ColorKt.Color(4280043603L);
    private static final long color45 = ColorKt.Color(4294967295L);
    private static final long color46 = ColorKt.Color(4283530118L);
    private static final long color47 = ColorKt.Color(4294967295L);
    private static final long color48 = ColorKt.Color(4287365129L);
    private static final long color49 = ColorKt.Color(4294967295L);
    private static final long color50 = ColorKt.Color(4292490286L);
    private static final long color51 = ColorKt.Color(4294967295L);
    private static final long color52 = ColorKt.Color(4294376435L);
    private static final long color53 = ColorKt.Color(4279770393L);
    private static final long color54 = ColorKt.Color(4294376435L);
    private static final long color55 = ColorKt.Color(4279770393L);
    private static final long color56 = ColorKt.Color(4292666843L);
    /**
     * First of the three slots, with color58 and color59, where this run departs from the color17
     * run. color57's literal is reused by color93 and color94.
     */
    private static final long color57 = ColorKt.Color(4282205502L);
    private static final long color58 = ColorKt.Color(4284047706L);
    private static final long color59 = ColorKt.Color(4285889909L);
    private static final long color60 = ColorKt.Color(4278190080L);
    private static final long color61 = ColorKt.Color(4281086509L);
    private static final long color62 = ColorKt.Color(4293784299L);
    private static final long color63 = ColorKt.Color(4288009639L);
    private static final long color64 = ColorKt.Color(4292271060L);
    private static final long color65 = ColorKt.Color(4294376435L);
    private static final long color66 = ColorKt.Color(4294967295L);
    private static final long color67 = ColorKt.Color(4293981678L);
    private static final long color68 = ColorKt.Color(4293586920L);
    private static final long color69 = ColorKt.Color(4293257954L);
    private static final long color70 = ColorKt.Color(4292863197L);
    /**
     * color71 to color86 reverse the pattern of color36 to color51. Here the odd-numbered fields
     * vary, and every even-numbered field takes color2's literal.
     */
    private static final long color71 = ColorKt.Color(4278200595L);
    private static final long color72 = ColorKt.Color(4294967295L);
    private static final long color73 = ColorKt.Color(4278799659L);
    private static final long color74 = ColorKt.Color(4294967295L);
    private static final long color75 = ColorKt.Color(4279445018L);
    private static final long color76 = ColorKt.Color(4294967295L);
    private static final long color77 = ColorKt.Color(4281616185L);
    private static final long color78 = ColorKt.Color(4294967295L);
    private static final long color79 = ColorKt.Color(4278199854L);
    private static final long color80 = ColorKt.Color(4294967295L);
    private static final long color81 = ColorKt.Color(4280043603L);
    private static final long color82 = ColorKt.Color(4294967295L);
    private static final long color83 = ColorKt.Color(4283301890L);
    private static final long color84 = ColorKt.Color(4294967295L);
    private static final long color85 = ColorKt.Color(4287365129L);
    private static final long color86 = ColorKt.Color(4294967295L);
    private static final long color87 = ColorKt.Color(4294376435L);
    private static final long color88 = ColorKt.Color(4279770393L);
    private static final long color89 = ColorKt.Color(4294376435L);
    /**
     * In the third nineteen-field run, this slot takes color25's literal instead of the literal
     * that the matching slots color20 and color55 share with color18.
     */
    private static final long color90 = ColorKt.Color(4278190080L);
    private static final long color91 = ColorKt.Color(4292666843L);
    /**
     * color92, color93 and color94 fill the slots held by color22 to color24 in the first run.
     * color93 and color94 share one literal, the same one as color57.
     */
    private static final long color92 = ColorKt.Color(4280165920L);
    private static final long color93 = ColorKt.Color(4282205502L);
    private static final long color94 = ColorKt.Color(4282205502L);
    private static final long color95 = ColorKt.Color(4278190080L);
    private static final long color96 = ColorKt.Color(4281086509L);
    /**
     * Differs from the matching slots color27 and color62 and takes color2's literal instead.
     * color98 likewise differs from color28 and color63.
     */
    private static final long color97 = ColorKt.Color(4294967295L);
    private static final long color98 = ColorKt.Color(4290444235L);
    private static final long color99 = ColorKt.Color(4292271060L);
    private static final long color100 = ColorKt.Color(4294376435L);
    private static final long color101 = ColorKt.Color(4294967295L);
    private static final long color102 = ColorKt.Color(4293981678L);
    private static final long color103 = ColorKt.Color(4293586920L);
    private static final long color104 = ColorKt.Color(4293257954L);
    private static final long color105 = ColorKt.Color(4292863197L);
    /**
     * color106 to color121 form four runs of four. Only the fourth entry of each run repeats an
     * earlier field, matching color3, color7, color11 and color15 in turn.
     */
    private static final long color106 = ColorKt.Color(4284266620L);
    private static final long color107 = ColorKt.Color(4278204701L);
    private static final long color108 = ColorKt.Color(4279259439L);
    private static final long color109 = ColorKt.Color(4289786306L);
    private static final long color110 = ColorKt.Color(4290170041L);
    private static final long color111 = ColorKt.Color(4280431911L);
    private static final long color112 = ColorKt.Color(4281879357L);
    private static final long color113 = ColorKt.Color(4292012244L);
    private static final long color114 = ColorKt.Color(4288925146L);
    private static final long color115 = ColorKt.Color(4278335040L);
    private static final long color116 = ColorKt.Color(4280372311L);
    private static final long color117 = ColorKt.Color(4290702071L);
    private static final long color118 = ColorKt.Color(4294948011L);
    private static final long color119 = ColorKt.Color(4285071365L);
    private static final long color120 = ColorKt.Color(4287823882L);
    private static final long color121 = ColorKt.Color(4294957782L);
    /**
     * color122 and color124 share a literal that recurs in color134, color157, color159, color169,
     * color192, color194 and color204. color123 and color125 carry color35's literal.
     */
    private static final long color122 = ColorKt.Color(4279178513L);
    private static final long color123 = ColorKt.Color(4292863197L);
    private static final long color124 = ColorKt.Color(4279178513L);
    private static final long color125 = ColorKt.Color(4292863197L);
    /**
     * Shares its literal with color22, color129, color161 and color196. The next field, color127,
     * repeats color24.
     */
    private static final long color126 = ColorKt.Color(4282468674L);
    private static final long color127 = ColorKt.Color(4290824639L);
    private static final long color128 = ColorKt.Color(4287337354L);
    private static final long color129 = ColorKt.Color(4282468674L);
    private static final long color130 = ColorKt.Color(4278190080L);
    private static final long color131 = ColorKt.Color(4292863197L);
    /**
     * Same literal as color26, color61 and color96.
     */
    private static final long color132 = ColorKt.Color(4281086509L);
    /**
     * Built from the same literal as color1, so the two fields compare equal.
     */
    private static final long color133 = ColorKt.Color(4281166405L);
    /**
     * color134 to color140 form a seven-field run that is repeated literal for literal as color169
     * to color175 and as color204 to color210. A change meant for all three runs must be made in
     * three places.
     */
    private static final long color134 = ColorKt.Color(4279178513L);
    private static final long color135 = ColorKt.Color(4281678646L);
    private static final long color136 = ColorKt.Color(4278849291L);
    private static final long color137 = ColorKt.Color(4279770393L);
    private static final long color138 = ColorKt.Color(4280033564L);
    private static final long color139 = ColorKt.Color(4280691495L);
    private static final long color140 = ColorKt.Color(4281415217L);
    /**
     * color141 to color156 form four runs of four. Their last entries, color144, color148,
     * color152 and color156, all take color25's literal. Their first entries, color141, color145,
     * color149 and color153, return as color178, color182, color186 and color190.
     */
    private static final long color141 = ColorKt.Color(4288272811L);
    private static final long color142 = ColorKt.Color(4278197003L);
    private static final long color143 = ColorKt.Color(4284522100L);
    private static final long color144 = ColorKt.Color(4278190080L);
    private static final long color145 = ColorKt.Color(4290433213L);
    private static final long color146 = ColorKt.Color(4278655502L);
    private static final long color147 = ColorKt.Color(4286682756L);
    private static final long color148 = ColorKt.Color(4278190080L);
    private static final long color149 = ColorKt.Color(4289188575L);
    private static final long color150 = ColorKt.Color(4278196512L);
    private static final long color151 = ColorKt.Color(4285372323L);
    private static final long color152 = ColorKt.Color(4278190080L);
    private static final long color153 = ColorKt.Color(4294949553L);
    private static final long color154 = ColorKt.Color(4281794561L);
    private static final long color155 = ColorKt.Color(4294923337L);
    private static final long color156 = ColorKt.Color(4278190080L);
    /**
     * color157 to color175 and color192 to color210 follow the nineteen-slot layout of color122 to
     * color140. Slots one to three, five, nine, ten and thirteen to nineteen keep the same
     * literals in all three runs, while the other slots differ.
     */
    private static final long color157 = ColorKt.Color(4279178513L);
    private static final long color158 = ColorKt.Color(4292863197L);
    private static final long color159 = ColorKt.Color(4279178513L);
    private static final long color160 = ColorKt.Color(4294442229L);
    private static final long color161 = ColorKt.Color(4282468674L);
    private static final long color162 = ColorKt.Color(4291153348L);
    private static final long color163 = ColorKt.Color(4288521628L);
    private static final long color164 = ColorKt.Color(4286416253L);
    private static final long color165 = ColorKt.Color(4278190080L);
    private static final long color166 = ColorKt.Color(4292863197L);
    /**
     * Same literal as color139, color174 and color209.
     */
    private static final long color167 = ColorKt.Color(4280691495L);
    private static final long color168 = ColorKt.Color(4279325488L);
    private static final long color169 = ColorKt.Color(4279178513L);
    private static final long color170 = ColorKt.Color(4281678646L);
    private static final long color171 = ColorKt.Color(4278849291L);
    private static final long color172 = ColorKt.Color(4279770393L);
    private static final long color173 = ColorKt.Color(4280033564L);
    private static final long color174 = ColorKt.Color(4280691495L);
    private static final long color175 = ColorKt.Color(4281415217L);
    /**
     * color176 to color191 alternate the other way from the color141 runs. Each odd-numbered field
     * takes color25's literal, and the even-numbered fields vary, four of them repeating the first
     * entries of those runs. color176 and color180 share one literal.
     */
    private static final long color176 = ColorKt.Color(4293918703L);
    private static final long color177 = ColorKt.Color(4278190080L);
    private static final long color178 = ColorKt.Color(4288272811L);
    private static final long color179 = ColorKt.Color(4278190080L);
    private static final long color180 = ColorKt.Color(4293918703L);
    private static final long color181 = ColorKt.Color(4278190080L);
    private static final long color182 = ColorKt.Color(4290433213L);
    private static final long color183 = ColorKt.Color(4278190080L);
    private static final long color184 = ColorKt.Color(4294245631L);
    private static final long color185 = ColorKt.Color(4278190080L);
    private static final long color186 = ColorKt.Color(4289188575L);
    private static final long color187 = ColorKt.Color(4278190080L);
    private static final long color188 = ColorKt.Color(4294965753L);
    private static final long color189 = ColorKt.Color(4278190080L);
    private static final long color190 = ColorKt.Color(4294949553L);
    private static final long color191 = ColorKt.Color(4278190080L);
    private static final long color192 = ColorKt.Color(4279178513L);
    private static final long color193 = ColorKt.Color(4292863197L);
    private static final long color194 = ColorKt.Color(4279178513L);
    private static final long color195 = ColorKt.Color(4294967295L);
    private static final long color196 = ColorKt.Color(4282468674L);
    private static final long color197 = ColorKt.Color(4294311411L);
    private static final long color198 = ColorKt.Color(4291153348L);
    /**
     * color198 and color199 share one literal, which color162 also uses, so the three compare
     * equal.
     */
    private static final long color199 = ColorKt.Color(4291153348L);
    private static final long color200 = ColorKt.Color(4278190080L);
    private static final long color201 = ColorKt.Color(4292863197L);
    private static final long color202 = ColorKt.Color(4278190080L);
    private static final long color203 = ColorKt.Color(4278202649L);
    private static final long color204 = ColorKt.Color(4279178513L);
    private static final long color205 = ColorKt.Color(4281678646L);
    private static final long color206 = ColorKt.Color(4278849291L);
    private static final long color207 = ColorKt.Color(4279770393L);
    private static final long color208 = ColorKt.Color(4280033564L);
    private static final long color209 = ColorKt.Color(4280691495L);
    private static final long color210 = ColorKt.Color(4281415217L);

    // Two-stop color lists: the companion's base color followed by a translucent tint
    private static final List startGradient = ColorListsKt.colorListOf(ColorKt.Color(0L), ColorKt.Color(3422552064L));
    /**
     * startGradient, centerGradient and endGradient use the same first color and differ only in
     * their second literal. Each list is built once. The fields are raw List types, so the
     * compiler gives callers no element type and elements must be cast when read.
     */
    private static final List centerGradient = ColorListsKt.colorListOf(ColorKt.Color(0L), ColorKt.Color(3424986405L));
    /**
     * None of the three lists reads another field, so their order of declaration does not change
     * their values.
     */
    private static final List endGradient = ColorListsKt.colorListOf(ColorKt.Color(0L), ColorKt.Color(3434723769L));
    /**
     * This is the only field built with ColorKt.Color and an int argument instead of a long.
     */
    private static final long color211 = ColorKt.Color(1921749898);
    /**
     * color212 to color215, like color211, use literals that no other field repeats.
     */
    private static final long color212 = ColorKt.Color(4294551589L);
    private static final long color213 = ColorKt.Color(4292030255L);
    private static final long color214 = ColorKt.Color(4282622023L);
    private static final long color215 = ColorKt.Color(4278426597L);

    /**
     * Each color field has exactly one getter, named after it. Each getter returns the stored long
     * without calling ColorKt.Color again.
     */
    public static final long getColor132() {
        return color132;
    }

    public static final long getColor78() {
        return color78;
    }

    public static final long getColor141() {
        return color141;
    }

    public static final long getColor136() {
        return color136;
    }

    public static final long getColor202() {
        return color202;
    }

    public static final long getColor43() {
        return color43;
    }

    /**
     * Returns the same value as getColor133, since both fields come from one literal.
     */
    public static final long getColor1() {
        return color1;
    }

    public static final long getColor206() {
        return color206;
    }

    public static final long getColor167() {
        return color167;
    }

    public static final long getColor111() {
        return color111;
    }

    public static final long getColor71() {
        return color71;
    }

    public static final long getColor171() {
        return color171;
    }

    /**
     * Equal to getColor62, but not to getColor97, whose slot takes a different literal.
     */
    public static final long getColor27() {
        return color27;
    }

    public static final long getColor181() {
        return color181;
    }

    public static final long getColor36() {
        return color36;
    }

    public static final long getColor31() {
        return color31;
    }

    public static final long getColor97() {
        return color97;
    }

    public static final long getColor146() {
        return color146;
    }

    public static final long getColor130() {
        return color130;
    }

    public static final long getColor101() {
        return color101;
    }

    public static final long getColor62() {
        return color62;
    }

    public static final long getColor6() {
        return color6;
    }

    public static final long getColor200() {
        return color200;
    }

    public static final long getColor66() {
        return color66;
    }

    public static final long getColor133() {
        return color133;
    }

    public static final long getColor76() {
        return color76;
    }

    public static final long getColor165() {
        return color165;
    }

    public static final long getColor124() {
        return color124;
    }

    public static final long getColor203() {
        return color203;
    }

    public static final long getColor41() {
        return color41;
    }

    /**
     * Equal to getColor60, getColor90, getColor95 and every other getter whose field uses
     * color25's literal.
     */
    public static final long getColor25() {
        return color25;
    }

    public static final long getColor194() {
        return color194;
    }

    public static final long getColor168() {
        return color168;
    }

    public static final long getColor125() {
        return color125;
    }

    public static final long getColor95() {
        return color95;
    }

    public static final long getColor159() {
        return color159;
    }

    /**
     * Equal to getColor63 only. The matching third-run slot, getColor98, differs.
     */
    public static final long getColor28() {
        return color28;
    }

    public static final long getColor195() {
        return color195;
    }

    public static final long getColor60() {
        return color60;
    }

    /**
     * Matches getColor169 and getColor204 because the seven-field run repeats.
     */
    public static final long getColor134() {
        return color134;
    }

    public static final long getColor98() {
        return color98;
    }

    public static final long getColor160() {
        return color160;
    }

    public static final long getColor112() {
        return color112;
    }

    public static final long getColor204() {
        return color204;
    }

    public static final long getColor63() {
        return color63;
    }

    public static final long getColor20() {
        return color20;
    }

    public static final long getColor182() {
        return color182;
    }

    public static final long getColor169() {
        return color169;
    }

    public static final long getColor131() {
        return color131;
    }

    public static final long getColor90() {
        return color90;
    }

    public static final long getColor147() {
        return color147;
    }

    /**
     * Equal to getColor64 and getColor99.
     */
    public static final long getColor29() {
        return color29;
    }

    public static final long getColor201() {
        return color201;
    }

    public static final long getColor55() {
        return color55;
    }

    public static final long getColor7() {
        return color7;
    }

    public static final long getColor99() {
        return color99;
    }

    public static final long getColor166() {
        return color166;
    }

    public static final long getColor127() {
        return color127;
    }

    public static final long getColor77() {
        return color77;
    }

    public static final long getColor64() {
        return color64;
    }

    /**
     * Equal to getColor61, getColor96 and getColor132.
     */
    public static final long getColor26() {
        return color26;
    }

    public static final long getColor197() {
        return color197;
    }

    public static final long getColor42() {
        return color42;
    }

    public static final long getColor19() {
        return color19;
    }

    public static final long getColor96() {
        return color96;
    }

    public static final long getColor162() {
        return color162;
    }

    public static final long getColor110() {
        return color110;
    }

    public static final long getColor89() {
        return color89;
    }

    public static final long getColor61() {
        return color61;
    }

    public static final long getColor22() {
        return color22;
    }

    public static final long getColor180() {
        return color180;
    }

    public static final long getColor54() {
        return color54;
    }

    public static final long getColor123() {
        return color123;
    }

    public static final long getColor92() {
        return color92;
    }

    public static final long getColor145() {
        return color145;
    }

    public static final long getColor126() {
        return color126;
    }

    public static final long getColor193() {
        return color193;
    }

    public static final long getColor57() {
        return color57;
    }

    public static final long getColor5() {
        return color5;
    }

    public static final long getColor196() {
        return color196;
    }

    public static final long getColor158() {
        return color158;
    }

    public static final long getColor117() {
        return color117;
    }

    public static final long getColor75() {
        return color75;
    }

    public static final long getColor161() {
        return color161;
    }

    public static final long getColor18() {
        return color18;
    }

    public static final long getColor187() {
        return color187;
    }

    public static final long getColor40() {
        return color40;
    }

    /**
     * Equal to getColor56 and getColor91.
     */
    public static final long getColor21() {
        return color21;
    }

    public static final long getColor88() {
        return color88;
    }

    public static final long getColor152() {
        return color152;
    }

    public static final long getColor135() {
        return color135;
    }

    public static final long getColor91() {
        return color91;
    }

    public static final long getColor53() {
        return color53;
    }

    public static final long getColor12() {
        return color12;
    }

    public static final long getColor205() {
        return color205;
    }

    public static final long getColor56() {
        return color56;
    }

    public static final long getColor121() {
        return color121;
    }

    public static final long getColor82() {
        return color82;
    }

    public static final long getColor170() {
        return color170;
    }

    public static final long getColor116() {
        return color116;
    }

    public static final long getColor191() {
        return color191;
    }

    public static final long getColor47() {
        return color47;
    }

    public static final long getColor30() {
        return color30;
    }

    public static final long getColor186() {
        return color186;
    }

    public static final long getColor213() {
        return color213;
    }

    public static final long getColor156() {
        return color156;
    }

    public static final long getColor115() {
        return color115;
    }

    public static final long getColor100() {
        return color100;
    }

    public static final long getColor151() {
        return color151;
    }

    /**
     * Returns the field itself, so every caller receives the same list object rather than a fresh
     * list.
     */
    public static final List getStartGradient() {
        return startGradient;
    }

    public static final long getColor16() {
        return color16;
    }

    public static final long getColor185() {
        return color185;
    }

    public static final long getColor65() {
        return color65;
    }

    public static final long getColor11() {
        return color11;
    }

    /**
     * Same single-instance behavior as getStartGradient. The first color matches the other two
     * lists.
     */
    public static final List getCenterGradient() {
        return centerGradient;
    }

    public static final long getColor86() {
        return color86;
    }

    public static final long getColor150() {
        return color150;
    }

    public static final long getColor138() {
        return color138;
    }

    public static final long getColor81() {
        return color81;
    }

    /**
     * Returns the list whose second color is the last of the three literals used for these lists.
     */
    public static final List getEndGradient() {
        return endGradient;
    }

    public static final long getColor51() {
        return color51;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor208() {
        return color208;
    }

    public static final long getColor46() {
        return color46;
    }

    public static final long getColor215() {
        return color215;
    }

    public static final long getColor119() {
        return color119;
    }

    public static final long getColor80() {
        return color80;
    }

    public static final long getColor173() {
        return color173;
    }

    public static final long getColor114() {
        return color114;
    }

    public static final long getColor214() {
        return color214;
    }

    public static final long getColor189() {
        return color189;
    }

    public static final long getColor45() {
        return color45;
    }

    public static final long getColor139() {
        return color139;
    }

    public static final long getColor184() {
        return color184;
    }

    public static final long getColor212() {
        return color212;
    }

    public static final long getColor154() {
        return color154;
    }

    public static final long getColor128() {
        return color128;
    }

    public static final long getColor209() {
        return color209;
    }

    public static final long getColor149() {
        return color149;
    }

    public static final long getColor122() {
        return color122;
    }

    public static final long getColor14() {
        return color14;
    }

    public static final long getColor198() {
        return color198;
    }

    public static final long getColor174() {
        return color174;
    }

    public static final long getColor9() {
        return color9;
    }

    public static final long getColor192() {
        return color192;
    }

    public static final long getColor84() {
        return color84;
    }

    public static final long getColor163() {
        return color163;
    }

    /**
     * Equal to getColor69 and getColor104.
     */
    public static final long getColor34() {
        return color34;
    }

    public static final long getColor79() {
        return color79;
    }

    public static final long getColor157() {
        return color157;
    }

    public static final long getColor49() {
        return color49;
    }

    public static final long getColor23() {
        return color23;
    }

    public static final long getColor104() {
        return color104;
    }

    public static final long getColor44() {
        return color44;
    }

    /**
     * Equal to getColor19, getColor30, getColor52, getColor54, getColor65, getColor87, getColor89
     * and getColor100.
     */
    public static final long getColor17() {
        return color17;
    }

    public static final long getColor109() {
        return color109;
    }

    public static final long getColor93() {
        return color93;
    }

    public static final long getColor69() {
        return color69;
    }

    public static final long getColor87() {
        return color87;
    }

    public static final long getColor179() {
        return color179;
    }

    public static final long getColor58() {
        return color58;
    }

    /**
     * Matches getColor175 and getColor210, which end the two repeats of the seven-field run.
     */
    public static final long getColor140() {
        return color140;
    }

    public static final long getColor52() {
        return color52;
    }

    public static final long getColor144() {
        return color144;
    }

    public static final long getColor129() {
        return color129;
    }

    public static final long getColor210() {
        return color210;
    }

    /**
     * Exposes the one color built from an int.
     */
    public static final long getColor211() {
        // 1921749898 is below Integer.MAX_VALUE, so it compiles as an int literal and selects the
        // int overload of ColorKt.Color. Moving to a literal above that limit would need the long
        // form used by the other fields.
        return color211;
    }

    public static final long getColor4() {
        return color4;
    }

    public static final long getColor199() {
        return color199;
    }

    public static final long getColor175() {
        return color175;
    }

    public static final long getColor120() {
        return color120;
    }

    public static final long getColor74() {
        return color74;
    }

    public static final long getColor164() {
        return color164;
    }

    /**
     * Shares its value with nine other getters, from getColor70 to getColor201.
     */
    public static final long getColor35() {
        return color35;
    }

    public static final long getColor190() {
        return color190;
    }

    public static final long getColor39() {
        return color39;
    }

    public static final long getColor24() {
        return color24;
    }

    public static final long getColor105() {
        return color105;
    }

    public static final long getColor155() {
        return color155;
    }

    public static final long getColor107() {
        return color107;
    }

    public static final long getColor94() {
        return color94;
    }

    public static final long getColor70() {
        return color70;
    }

    public static final long getColor15() {
        return color15;
    }

    public static final long getColor177() {
        return color177;
    }

    public static final long getColor59() {
        return color59;
    }

    /**
     * Equal to getColor68 and getColor103.
     */
    public static final long getColor33() {
        return color33;
    }

    public static final long getColor85() {
        return color85;
    }

    public static final long getColor142() {
        return color142;
    }

    public static final long getColor108() {
        return color108;
    }

    public static final long getColor103() {
        return color103;
    }

    public static final long getColor50() {
        return color50;
    }

    /**
     * Equal in value to every getter whose field is built from this literal, from getColor6 to
     * getColor195.
     */
    public static final long getColor2() {
        return color2;
    }

    public static final long getColor178() {
        return color178;
    }

    public static final long getColor68() {
        return color68;
    }

    public static final long getColor118() {
        return color118;
    }

    public static final long getColor72() {
        return color72;
    }

    public static final long getColor143() {
        return color143;
    }

    /**
     * Equal to getColor18, getColor20, getColor53, getColor55, getColor88, getColor172 and
     * getColor207.
     */
    public static final long getColor137() {
        return color137;
    }

    public static final long getColor188() {
        return color188;
    }

    public static final long getColor37() {
        return color37;
    }

    public static final long getColor3() {
        return color3;
    }

    public static final long getColor207() {
        return color207;
    }

    public static final long getColor153() {
        return color153;
    }

    public static final long getColor113() {
        return color113;
    }

    public static final long getColor73() {
        return color73;
    }

    public static final long getColor172() {
        return color172;
    }

    public static final long getColor13() {
        return color13;
    }

    public static final long getColor183() {
        return color183;
    }

    public static final long getColor38() {
        return color38;
    }

    public static final long getColor32() {
        return color32;
    }

    public static final long getColor83() {
        return color83;
    }

    public static final long getColor148() {
        return color148;
    }

    public static final long getColor106() {
        return color106;
    }

    public static final long getColor102() {
        return color102;
    }

    public static final long getColor48() {
        return color48;
    }

    public static final long getColor8() {
        return color8;
    }

    public static final long getColor176() {
        return color176;
    }

    /**
     * Equal to getColor32 and getColor102.
     */
    public static final long getColor67() {
        return color67;
    }
}
