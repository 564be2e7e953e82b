package com.draledor.home.bean;

/**
 * Weather of a city for the old home page: type (e.g. 晴), low and high temperature, air quality
 * index, wind direction and wind force.
 */
public class WeatherBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String type;

        private String low;

        private String high;

        private String aqi;

        private String fx;

        private String fl;

        public String getType() {
            return type;
        }

        public String getLow() {
            return low;
        }

        public String getHigh() {
            return high;
        }

        public String getAqi() {
            return aqi;
        }

        public String getFx() {
            return fx;
        }

        public String getFl() {
            return fl;
        }
    }
}
