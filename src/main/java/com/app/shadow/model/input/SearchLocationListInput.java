// Request body of POST getAllTypeTopRatingListUsingLocation.
package com.app.shadow.model.input;

/**
 * Holds a keyword search limited by distance from a point, plus the caller's id and page index and
 * size. Every value, numeric ones included, is stored as text exactly as its setter receives it.
 */
public class SearchLocationListInput {
    private String userId;
    private String searchKeyword;
    /**
     * The distance arrives as text with no unit or range check, so an empty or negative value is
     * accepted unchanged.
     */
    private String distance;
    /**
     * Latitude and longitude are separate strings with no check, so one can be set while the other
     * stays null.
     */
    private String latitude;
    private String longitude;
    private String pageIndex;
    private String pageSize;
    public void setUserId(String userId) { this.userId = userId; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
