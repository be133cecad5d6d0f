/*
 * Holds one line's or station's fields, all kept as strings exactly as read from the JSON, set
 * once through the constructor and read back by the getters.
 */
package in.co.pelritia.riyadhmetro;

/**
 * One metro line or station as the lists show it and LineDetail reads it back.
 */
public class RouteDetailsBeans {

    /**
     * Distances are text such as "25.3 km" or "10km", so no number format is assumed. All eight
     * constructor arguments are strings, so a swapped argument at a parse site still compiles.
     */
    private String id, name, arabic, totalKM, startStation, imageUrl, desc, arabicDesc;

    public RouteDetailsBeans(String id, String name, String arabic, String totalKM, String startStation,
                             String imageUrl, String desc, String arabicDesc) {
        this.id = id;
        this.name = name;
        this.arabic = arabic;
        this.totalKM = totalKM;
        this.startStation = startStation;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.arabicDesc = arabicDesc;
    }

    public String getName() {
        return name;
    }

    public String getArabic() {
        return arabic;
    }

    public String getTotalKM() {
        return totalKM;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getArabicDesc() {
        return arabicDesc;
    }
}
