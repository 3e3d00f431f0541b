/*
 * Holds one preset record for Firebase Realtime Database, and @PropertyName on fields and on many
 * accessors sets each value's database key. Names and descriptions each have a default plus one
 * field per language. getNameLocalized and getDescriptionLocalized choose among these using the
 * language code from AppSettings. getPresetCount derives a count on demand from the
 * semicolon-separated presets string. The empty constructor lets the database mapper create an
 * instance before filling it.
 */
package com.gartenia.lrpresets.model;

import com.google.firebase.database.PropertyName;

public class Preset {

    /**
     * The Java name differs from the key "createdat". getCreatedDate and setCreatedDate carry the
     * same key, so all three stay tied to one database value.
     */
    @PropertyName("createdat")
    private String createdDate;
    @PropertyName("description")
    private String description;
    @PropertyName("descriptiones")
    private String descriptionEs;
    @PropertyName("descriptionru")
    private String descriptionRu;
    @PropertyName("descriptioncn")
    private String descriptionCn;
    @PropertyName("descriptionde")
    private String descriptionDe;
    @PropertyName("descriptionjp")
    private String descriptionJp;
    @PropertyName("descriptionko")
    private String descriptionKo;
    @PropertyName("descriptionpt")
    private String descriptionPt;
    @PropertyName("descriptionid")
    private String descriptionId;
    @PropertyName("descriptionhi")
    private String descriptionHi;
    @PropertyName("descriptiontr")
    private String descriptionTr;
    @PropertyName("descriptiontl")
    private String descriptionTl;
    @PropertyName("descriptionit")
    private String descriptionIt;
    @PropertyName("descriptionar")
    private String descriptionAr;
    @PropertyName("descriptionfr")
    private String descriptionFr;

    @PropertyName("enabled")
    private boolean enabled;
    /**
     * "new" is a Java keyword and cannot name a field, so the value lives here and is reached
     * through isBrandNew and setBrandNew, which are both annotated "new".
     */
    @PropertyName("new")
    private boolean brandNew;
    /**
     * Stored as an int here, while MyFilter uses a long.
     */
    @PropertyName("id")
    private int id;
    @PropertyName("name")
    private String name;
    @PropertyName("namees")
    private String nameEs;
    @PropertyName("nameru")
    private String nameRu;
    @PropertyName("namecn")
    private String nameCn;
    @PropertyName("namede")
    private String nameDe;
    @PropertyName("namejp")
    private String nameJp;
    @PropertyName("nameko")
    private String nameKo;
    @PropertyName("namept")
    private String namePt;
    @PropertyName("nameid")
    private String nameId;
    @PropertyName("namehi")
    private String nameHi;
    @PropertyName("nametl")
    private String nameTl;
    @PropertyName("nametr")
    private String nameTr;
    @PropertyName("nameit")
    private String nameIt;
    @PropertyName("namefr")
    private String nameFr;

    @PropertyName("namear")
    private String nameAr;
    @PropertyName("order")
    private int order;
    /**
     * Kept as one semicolon-separated string; getPresetCount splits it on every call instead of
     * caching a list.
     */
    @PropertyName("presets")
    private String presets;
    /**
     * A plain string passed through getSku and setSku unchanged; this class does not interpret it.
     */
    @PropertyName("sku")
    private String sku;
    @PropertyName("free")
    private boolean isFree;

    /**
     * Firebase's object mapper needs a public no-argument constructor to build instances from
     * snapshots. Keep this one if other constructors are added, because adding any constructor
     * removes Java's implicit default.
     */
    public Preset(){

    }

    /**
     * Returns the raw stored string; this class does no date parsing.
     */
    @PropertyName("createdat")
    public String getCreatedDate() {
        return createdDate;
    }

    @PropertyName("description")
    public String getDescription() {
        return description;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public String getDescriptionCn() {
        return descriptionCn;
    }

    public String getDescriptionDe() {
        return descriptionDe;
    }

    @PropertyName("descriptiones")
    public String getDescriptionEs() {
        return descriptionEs;
    }

    public String getDescriptionFr() {
        return descriptionFr;
    }

    public String getDescriptionHi() {
        return descriptionHi;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public String getDescriptionIt() {
        return descriptionIt;
    }

    public String getDescriptionJp() {
        return descriptionJp;
    }

    public String getDescriptionKo() {
        return descriptionKo;
    }

    /**
     * Maps the current language code to one description field. Each case returns its field
     * directly, so a missing translation gives null instead of the default description. Matching
     * is exact and case-sensitive: "ko" returns descriptionKo, while "en" falls to the default. If
     * the code is null, the String switch throws NullPointerException.
     */
    public String getDescriptionLocalized() {
        switch (AppSettings.getCurrentLanguageCode()) {
            case "cn":
                return descriptionCn;

            case "ar":
                return descriptionAr;

            case "ru":
                return descriptionRu;

            // Filipino uses the code "fil" but is stored in the Tl field.
            case "fil":
                return descriptionTl;

            case "de":
                return descriptionDe;

            case "es":
                return descriptionEs;

            case "ja":
                return descriptionJp;

            case "ko":
                return descriptionKo;

            case "pt":
                return descriptionPt;

            // Indonesian uses the code "in", so it reads the Id field.
            case "in":
                return descriptionId;

            case "hi":
                return descriptionHi;

            case "tr":
                return descriptionTr;

            case "it":
                return descriptionIt;

            case "fr":
                return descriptionFr;

            // Any code not listed above, such as "en", gets the untranslated description.
            default:
                return description;

        }
    }

    public String getDescriptionPt() {
        return descriptionPt;
    }

    @PropertyName("descriptionru")
    public String getDescriptionRu() {
        return descriptionRu;
    }

    public String getDescriptionTl() {
        return descriptionTl;
    }

    public String getDescriptionTr() {
        return descriptionTr;
    }

    @PropertyName("id")
    public int getId() {
        return id;
    }

    @PropertyName("name")
    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameDe() {
        return nameDe;
    }

    @PropertyName("namees")
    public String getNameEs() {
        return nameEs;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameHi() {
        return nameHi;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNameJp() {
        return nameJp;
    }

    public String getNameKo() {
        return nameKo;
    }

    /**
     * Applies the same code-to-field mapping as getDescriptionLocalized to names, with name as the
     * default. Keep the two switches in step when adding a language, or one preset could show a
     * translated name beside a default description. An unset translation returns null here too.
     */
    public String getNameLocalized() {

        switch (AppSettings.getCurrentLanguageCode()) {
            case "cn":
                return nameCn;

            case "ar":
                return nameAr;

            case "ru":
                return nameRu;

            // "fil" selects nameTl, not a field named after the code.
            case "fil":
                return nameTl;

            case "de":
                return nameDe;

            case "es":
                return nameEs;

            case "ja":
                return nameJp;

            case "ko":
                return nameKo;

            case "pt":
                return namePt;

            // "in" selects nameId.
            case "in":
                return nameId;

            case "hi":
                return nameHi;

            case "tr":
                return nameTr;

            case "it":
                return nameIt;

            case "fr":
                return nameFr;

            default:
                return name;
        }
    }

    public String getNamePt() {
        return namePt;
    }

    @PropertyName("nameru")
    public String getNameRu() {
        return nameRu;
    }

    public String getNameTl() {
        return nameTl;
    }

    public String getNameTr() {
        return nameTr;
    }

    @PropertyName("order")
    public int getOrder() {
        return order;
    }

    /**
     * Non-null strings longer than two characters are split on ';'; anything shorter, including a
     * single two-letter entry, counts as 0. For example, "p1;p2" has length 5 and splits into 2.
     * String.split drops trailing empty pieces, so "p1;p2;" also gives 2, and ";;;" splits into an
     * empty array and gives 0.
     */
    public int getPresetCount() {
        if (presets != null && presets.length() > 2) {
            return presets.split(";").length;
        } else {
            return 0;
        }

    }

    @PropertyName("presets")
    public String getPresets() {
        return presets;
    }

    @PropertyName("sku")
    public String getSku() {
        return sku;
    }

    @PropertyName("new")
    public boolean isBrandNew() {
        return brandNew;
    }

    @PropertyName("enabled")
    public boolean isEnabled() {
        return enabled;
    }

    @PropertyName("free")
    public boolean isFree() {
        return false;
    }

    @PropertyName("new")
    public void setBrandNew(boolean brandNew) {
        this.brandNew = brandNew;
    }

    @PropertyName("createdat")
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @PropertyName("description")
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public void setDescriptionCn(String descriptionCn) {
        this.descriptionCn = descriptionCn;
    }

    public void setDescriptionDe(String descriptionDe) {
        this.descriptionDe = descriptionDe;
    }

    @PropertyName("descriptiones")
    public void setDescriptionEs(String descriptionEs) {
        this.descriptionEs = descriptionEs;
    }

    public void setDescriptionFr(String descriptionFr) {
        this.descriptionFr = descriptionFr;
    }

    public void setDescriptionHi(String descriptionHi) {
        this.descriptionHi = descriptionHi;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public void setDescriptionIt(String descriptionIt) {
        this.descriptionIt = descriptionIt;
    }

    public void setDescriptionJp(String descriptionJp) {
        this.descriptionJp = descriptionJp;
    }

    public void setDescriptionKo(String descriptionKo) {
        this.descriptionKo = descriptionKo;
    }

    public void setDescriptionPt(String descriptionPt) {
        this.descriptionPt = descriptionPt;
    }

    @PropertyName("descriptionru")
    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public void setDescriptionTl(String descriptionTl) {
        this.descriptionTl = descriptionTl;
    }

    public void setDescriptionTr(String descriptionTr) {
        this.descriptionTr = descriptionTr;
    }

    @PropertyName("enabled")
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @PropertyName("free")
    public void setFree(boolean free) {
        isFree = free;
    }

    @PropertyName("id")
    public void setId(int id) {
        this.id = id;
    }

    @PropertyName("name")
    public void setName(String name) {
        this.name = name;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    @PropertyName("namees")
    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public void setNameHi(String nameHi) {
        this.nameHi = nameHi;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }

    public void setNamePt(String namePt) {
        this.namePt = namePt;
    }

    @PropertyName("nameru")
    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setNameTl(String nameTl) {
        this.nameTl = nameTl;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    @PropertyName("order")
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * getPresetCount recomputes from this string on each call, so a new value changes the count at
     * once.
     */
    @PropertyName("presets")
    public void setPresets(String presets) {
        this.presets = presets;
    }

    @PropertyName("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Includes every stored field, every translation among them, unlike MyFilter's toString, which
     * prints five.
     */
    @Override
    public String toString() {
        return "Preset{" +
                "createdDate='" + createdDate + '\'' +
                ", description='" + description + '\'' +
                ", descriptionEs='" + descriptionEs + '\'' +
                ", descriptionRu='" + descriptionRu + '\'' +
                ", descriptionCn='" + descriptionCn + '\'' +
                ", descriptionDe='" + descriptionDe + '\'' +
                ", descriptionJp='" + descriptionJp + '\'' +
                ", descriptionKo='" + descriptionKo + '\'' +
                ", descriptionPt='" + descriptionPt + '\'' +
                ", descriptionId='" + descriptionId + '\'' +
                ", descriptionHi='" + descriptionHi + '\'' +
                ", descriptionTr='" + descriptionTr + '\'' +
                ", descriptionTl='" + descriptionTl + '\'' +
                ", descriptionIt='" + descriptionIt + '\'' +
                ", descriptionAr='" + descriptionAr + '\'' +
                ", descriptionFr='" + descriptionFr + '\'' +
                ", enabled=" + enabled +
                ", brandNew=" + brandNew +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", nameEs='" + nameEs + '\'' +
                ", nameRu='" + nameRu + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", nameDe='" + nameDe + '\'' +
                ", nameJp='" + nameJp + '\'' +
                ", nameKo='" + nameKo + '\'' +
                ", namePt='" + namePt + '\'' +
                ", nameId='" + nameId + '\'' +
                ", nameHi='" + nameHi + '\'' +
                ", nameTl='" + nameTl + '\'' +
                ", nameTr='" + nameTr + '\'' +
                ", nameIt='" + nameIt + '\'' +
                ", nameAr='" + nameAr + '\'' +
                ", nameFr='" + nameFr + '\'' +
                ", order=" + order +
                ", presets='" + presets + '\'' +
                ", sku='" + sku + '\'' +
                ", isFree=" + isFree +
                '}';
    }
}
