/*
 * Holds one filter record as it is read from or written to Firebase Realtime Database, and
 * @PropertyName gives the database key for each value. Names come as a default plus one field per
 * language, with a parallel set of short names. Two lookups pick the full or short name for the
 * current language code from AppSettings. A count is derived on demand from the
 * semicolon-separated filters string. The lookups only read fields that the setters or the
 * database mapper have filled, so an unpopulated record yields null from them.
 */
package com.gartenia.lrpresets.model;

import com.google.firebase.database.PropertyName;

public class MyFilter {
    @PropertyName("enabled")
    private boolean enabled;
    @PropertyName("filters")
    private String filters;
    @PropertyName("id")
    private long id;
    @PropertyName("name")
    private String name;
    @PropertyName("nameshort")
    private String nameShort;
    @PropertyName("new")
    private boolean isFresh;
    @PropertyName("order")
    private int order;
    @PropertyName("createdat")
    private String createdAt;
    @PropertyName("nameru")
    private String nameRu;
    @PropertyName("namees")
    private String nameEs;
    /**
     * Selected by the language code "cn" in both localized lookups.
     */
    @PropertyName("namecn")
    private String nameCn;
    /**
     * Selected by the code "ja", not "jp".
     */
    @PropertyName("namejp")
    private String nameJp;
    @PropertyName("nameit")
    private String nameIt;
    @PropertyName("nameko")
    private String nameKo;
    @PropertyName("namept")
    private String namePt;
    /**
     * Selected by the code "in", not "id".
     */
    @PropertyName("nameid")
    private String nameId;
    @PropertyName("namede")
    private String nameDe;
    @PropertyName("nametr")
    private String nameTr;
    /**
     * Filled from key "nametl" but selected by the code "fil", not "tl".
     */
    @PropertyName("nametl")
    private String nameTl;
    @PropertyName("namehi")
    private String nameHi;
    @PropertyName("namear")
    private String nameAr;
    @PropertyName("namefr")
    private String nameFr;

    @PropertyName("free")
    private boolean free;

    @PropertyName("namefrshort")
    private String nameFrShort;
    @PropertyName("namehishort")
    private String nameHiShort;
    @PropertyName("nametlshort")
    private String nameTlShort;
    @PropertyName("nametrshort")
    private String nameTrShort;
    @PropertyName("namejpshort")
    private String nameJpShort;
    @PropertyName("namekoshort")
    private String nameKoShort;
    @PropertyName("namecnshort")
    private String nameCnShort;
    @PropertyName("namedeshort")
    private String nameDeShort;
    @PropertyName("namerushort")
    private String nameRuShort;
    @PropertyName("namearshort")
    private String nameArShort;
    @PropertyName("nameidshort")
    private String nameIdShort;
    @PropertyName("nameesshort")
    private String nameEsShort;
    @PropertyName("nameitshort")
    private String nameItShort;
    @PropertyName("nameptshort")
    private String namePtShort;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFilters() {
        return filters;
    }

    /**
     * Counts entries by splitting on ';'. Null, or any string of two characters or fewer, gives 0,
     * so a lone two-letter entry such as "ab" counts as 0. "a;b;c" has length 5 and splits into 3.
     * String.split drops trailing empty pieces, so "a;b;" gives 2, but a leading separator keeps
     * an empty first piece, so ";a;b" gives 3.
     */
    public int getFiltersCount() {

        if (filters != null && filters.length() > 2) {
            return filters.split(";").length;
        } else {
            return 0;
        }

    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameArShort() {
        return nameArShort;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameCnShort() {
        return nameCnShort;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameDeShort() {
        return nameDeShort;
    }

    public String getNameEs() {
        return nameEs;
    }

    public String getNameEsShort() {
        return nameEsShort;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameFrShort() {
        return nameFrShort;
    }

    public String getNameHi() {
        return nameHi;
    }

    public String getNameHiShort() {
        return nameHiShort;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameIdShort() {
        return nameIdShort;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNameItShort() {
        return nameItShort;
    }

    public String getNameJp() {
        return nameJp;
    }

    public String getNameJpShort() {
        return nameJpShort;
    }

    public String getNameKo() {
        return nameKo;
    }

    public String getNameKoShort() {
        return nameKoShort;
    }

    /**
     * Maps the current language code to one name field. Each case returns its field directly, so a
     * language whose translation was never set yields null rather than falling back to name. Codes
     * match exactly and case-sensitively: "ja" returns nameJp, while "JA" or "en" reach the
     * default and return name. If the code is null, the String switch throws NullPointerException.
     */
    public String getNameLocalized() {

        switch (AppSettings.getCurrentLanguageCode()) {
            case "cn":
                return nameCn;

            case "ar":
                return nameAr;

            case "ru":
                return nameRu;

            // Filipino arrives as "fil" but is stored in the Tl fields.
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

            // Indonesian arrives as "in", so it reads nameId.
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

    public String getNamePtShort() {
        return namePtShort;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameRuShort() {
        return nameRuShort;
    }

    public String getNameShort() {
        return nameShort;
    }

    /**
     * Uses the same code-to-field mapping as getNameLocalized, applied to the Short fields with
     * nameShort as the default. When adding a language, add it to both switches, or the full and
     * short names will disagree. As with the full name, an unset short translation comes back as
     * null.
     */
    public String getNameShortLocalized() {

        switch (AppSettings.getCurrentLanguageCode()) {
            case "cn":
                return nameCnShort;

            case "ar":
                return nameArShort;

            case "ru":
                return nameRuShort;

            case "fil":
                return nameTlShort;

            case "de":
                return nameDeShort;

            case "es":
                return nameEsShort;

            case "ja":
                return nameJpShort;

            case "ko":
                return nameKoShort;

            case "pt":
                return namePtShort;

            case "in":
                return nameIdShort;

            case "hi":
                return nameHiShort;

            case "tr":
                return nameTrShort;

            case "it":
                return nameItShort;

            case "fr":
                return nameFrShort;

            default:
                return nameShort;
        }

    }

    public String getNameTl() {
        return nameTl;
    }

    public String getNameTlShort() {
        return nameTlShort;
    }

    public String getNameTr() {
        return nameTr;
    }

    public String getNameTrShort() {
        return nameTrShort;
    }

    public int getOrder() {
        return order;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFree() {
        return false;
    }

    /**
     * Uses the same "new" key as the field, so reads and writes of that key go through this method
     * and setFresh.
     */
    @PropertyName("new")
    public boolean isFresh() {
        return isFresh;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    @PropertyName("new")
    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameArShort(String nameArShort) {
        this.nameArShort = nameArShort;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameCnShort(String nameCnShort) {
        this.nameCnShort = nameCnShort;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public void setNameDeShort(String nameDeShort) {
        this.nameDeShort = nameDeShort;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public void setNameEsShort(String nameEsShort) {
        this.nameEsShort = nameEsShort;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public void setNameFrShort(String nameFrShort) {
        this.nameFrShort = nameFrShort;
    }

    public void setNameHi(String nameHi) {
        this.nameHi = nameHi;
    }

    public void setNameHiShort(String nameHiShort) {
        this.nameHiShort = nameHiShort;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNameIdShort(String nameIdShort) {
        this.nameIdShort = nameIdShort;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public void setNameItShort(String nameItShort) {
        this.nameItShort = nameItShort;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public void setNameJpShort(String nameJpShort) {
        this.nameJpShort = nameJpShort;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }

    public void setNameKoShort(String nameKoShort) {
        this.nameKoShort = nameKoShort;
    }

    public void setNamePt(String namePt) {
        this.namePt = namePt;
    }

    public void setNamePtShort(String namePtShort) {
        this.namePtShort = namePtShort;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setNameRuShort(String nameRuShort) {
        this.nameRuShort = nameRuShort;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public void setNameTl(String nameTl) {
        this.nameTl = nameTl;
    }

    public void setNameTlShort(String nameTlShort) {
        this.nameTlShort = nameTlShort;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public void setNameTrShort(String nameTrShort) {
        this.nameTrShort = nameTrShort;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Prints only enabled, filters, id, name and order, and leaves out the localized names, the
     * short names and the other flags.
     */
    @Override
    public String toString() {
        return "MyFilter{" +
                "enabled=" + enabled +
                ", filters='" + filters + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", order=" + order +
                '}';
    }
}
