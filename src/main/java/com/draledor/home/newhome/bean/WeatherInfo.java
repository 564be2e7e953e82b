/*
 * Serializable weather record whose public fields are set directly, plus getters that turn them
 * into display text and an icon. getAqi and getWeatherText format the stored values and fall back
 * to "" when formatting throws. getIcon maps the type string to a drawable resource id. When type
 * contains a dash, getIcon also rewrites the type field, so later reads of type, including
 * toString, see the shortened value.
 */
package com.draledor.home.newhome.bean;

import com.draledor.home.R;

import java.io.Serializable;

public class WeatherInfo implements Serializable {

    public String city= "";

    public String dateTime = "";

    public float high = 0;
    public float low = 0;
    public String fx = "";

    public String fl = "";

    public String type = "";
    private String aqi = "";

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    /**
     * Parses aqi as an integer and appends a degree sign, so "42" gives "42°". Empty, null or
     * non-integer text such as "4.2" throws NumberFormatException, which is printed and turned
     * into "".
     */
    public String getAqi() {
        try{
            return Integer.valueOf(aqi)+"°";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    private Object icon;


    /**
     * The int casts truncate toward zero, so low 12.7 and high 20.3 give "12°-20°". low is always
     * printed first.
     */
    public String getWeatherText() {
        try{
            return (int)low +"°-"+(int)high+"°";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Prints the raw aqi field rather than getAqi's formatted text, and it prints type as it
     * stands after any earlier getIcon call.
     */
    @Override
    public String toString() {
        return "WeatherInfo{" +
                "city='" + city + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", high=" + high +
                ", low=" + low +
                ", fx='" + fx + '\'' +
                ", fl='" + fl + '\'' +
                ", type='" + type + '\'' +
                ", aqi='" + aqi + '\'' +
                ", icon=" + icon +
                '}';
    }

    /**
     * Returns a boxed drawable resource id as Object, or null when type is null or matches none of
     * the names below.
     */
    public Object getIcon() {
        if(type==null)return null;
        // for combined types keep only the part after the dash
        if(type.contains("-")){
            // This assignment overwrites the field, so a second call sees the shortened value:
            // "多云-晴" becomes "晴", and "a-b-c" keeps only "b". "晴-" splits into one element, so
            // index 1 throws, the exception is printed and type stays unchanged.
            try{
                type = type.split("-")[1];
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Each comparison uses equals on the whole string, and the first match returns. "小雪转中雪"
        // therefore reaches its own entry instead of matching "小雪".
        if(type.equals("晴"))return R.drawable.home_weather0;
        if(type.equals("阴"))return R.drawable.weather_yin;
        if(type.equals("冰雹"))return R.drawable.weather_bingbao;
        if(type.equals("大雨"))return R.drawable.weather_dayu;
        if(type.equals("多云转晴"))return R.drawable.weather_duoyunzhuanqing;
        if(type.equals("雷阵雨"))return R.drawable.weather_leizhenyu;
        if(type.equals("雷阵雨转晴"))return R.drawable.weather_leizhenyuzhuanqing;
        if(type.equals("沙尘暴"))return R.drawable.weather_shachenbao;
        if(type.equals("霜"))return R.drawable.weather_shuang;
        if(type.equals("晚多云"))return R.drawable.weather_wanduoyun;
        if(type.equals("雾霾"))return R.drawable.weather_wumai;
        if(type.equals("小雪"))return R.drawable.weather_xiaoxue;
        if(type.equals("小雪转中雪"))return R.drawable.weather_xiaoxuezhuanzhongxue;
        if(type.equals("小雨"))return R.drawable.weather_xiaoyu;
        if(type.equals("夜晚"))return R.drawable.weather_yewan;
        if(type.equals("雨加冰雹"))return R.drawable.weather_yujiabingbao;
        if(type.equals("雨夹雪"))return R.drawable.weather_yujiaxun;
        if(type.equals("中雨"))return R.drawable.weather_zhongyu;
        if(type.equals("中雨转晴"))return R.drawable.weather_zhongyuzhuanqing;
        if(type.equals("多云"))return R.drawable.weather_duoyun;
        if(type.equals("阵雨"))return R.drawable.weather_zhenyu;
        // This entry shares the hail drawable with the plain 冰雹 entry.
        if(type.equals("雷阵雨伴有冰雹"))return R.drawable.weather_bingbao;
        if(type.equals("暴雨"))return R.drawable.weather_baoyu;
        if(type.equals("大暴雨"))return R.drawable.weather_dabaoyu;
        if(type.equals("特大暴雨"))return R.drawable.weather_tedabaoyu;
        if(type.equals("阵雪"))return R.drawable.weather_zhenxue;
        if(type.equals("中雪"))return R.drawable.weather_zhongxue;
        if(type.equals("大雪"))return R.drawable.weather_daxue;
        if(type.equals("暴雪"))return R.drawable.weather_baoxue;
        if(type.equals("冻雨"))return R.drawable.weather_dongyu;
        if(type.equals("浮沉"))return R.drawable.weather_chenfu;
        if(type.equals("扬沙"))return R.drawable.weather_yangsha;
        if(type.equals("强沙尘暴"))return R.drawable.weather_qiangshachenbao;

        return null;
    }
}
