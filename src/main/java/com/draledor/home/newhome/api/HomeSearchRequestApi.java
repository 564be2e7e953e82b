/*
 * Sends the home search requests: a FAQ search by user input for the current city, and a paged
 * shop search by seller name near the device. Each builds a RequestParams and posts it, the FAQ
 * search through StringFetch and the shop search through ShopStreetFetch. Neither method changes
 * the callback's settings.
 */
package com.draledor.home.newhome.api;

import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.home.newhome.bean.ShopSearchBean;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.ShopStreetFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreLocation;

import java.util.List;

public class HomeSearchRequestApi {

    public static void searchFaq(String userInput, BaseApi<List<FaqSearch>> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CustomerCenter/faq/searchFaq");
        requestParams.put("organCode", CoreCity.getCityOrgCode());
        requestParams.put("areaCode", CoreCity.getCityCode());
        requestParams.put("userInput", userInput);
        new StringFetch().post(requestParams).execute(callback);
    }

    public static void searchShop(int currentPage, String sellerName, BaseApi<List<ShopSearchBean>> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("XSJSellerService/shop/info/queryShopListByString");
        // currentPage is passed through as given, while the page size is fixed at 30. Latitude and
        // longitude are read from CoreLocation at call time.
        requestParams.put("currentPage", currentPage);
        requestParams.put("pageSize", "30");
        requestParams.put("sellerName", sellerName);
        requestParams.put("userlat", CoreLocation.getLatitude());
        requestParams.put("userlon", CoreLocation.getLongitude());
        new ShopStreetFetch().post(requestParams).execute(callback);
    }
}
