/*
 * Holds a city record: id, code, name and three reserve fields. Every setter trims its input and
 * passes null through unchanged, so a stored value never keeps leading or trailing whitespace.
 */
package com.draledor.xike.core.bean.buscard;

public class City {
    private String id;
    private String cityCode;
    private String cityName;
    private String reserv1;
    private String reserv2;
    private String reserv3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Example: setId(" 12 ") stores "12". An all-space input becomes "" rather than null, so
        // an empty check on the result must also handle "".
        this.id = id == null ? null : id.trim();
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode == null ? null : cityCode.trim();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName == null ? null : cityName.trim();
    }

    public String getReserv1() {
        return reserv1;
    }

    public void setReserv1(String reserv1) {
        this.reserv1 = reserv1 == null ? null : reserv1.trim();
    }

    public String getReserv2() {
        return reserv2;
    }

    public void setReserv2(String reserv2) {
        this.reserv2 = reserv2 == null ? null : reserv2.trim();
    }

    public String getReserv3() {
        return reserv3;
    }

    public void setReserv3(String reserv3) {
        this.reserv3 = reserv3 == null ? null : reserv3.trim();
    }

    /**
     * toString wraps every field in quotes, so a null field prints as 'null' and can't be told
     * apart from the text "null".
     */
    @Override
    public String toString() {
        return "City{" +
                "id='" + id + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", reserv1='" + reserv1 + '\'' +
                ", reserv2='" + reserv2 + '\'' +
                ", reserv3='" + reserv3 + '\'' +
                '}';
    }
}
