/*
 * Loads the home page's module configuration and related settings for the presenter, reporting
 * results through CusAction callbacks. getAppConfigData first delivers cached pages, falling back
 * to a bundled asset, via onCache and records a hash of their JSON. It then has getInternetData
 * fetch pages from the network, or from a local JSON file or asset when realData is false, and
 * call onNext only when the new JSON hash differs. Other methods fetch and persist the city list,
 * resolve the current city, fetch the first floating-ball ad and store gray-scheme and ad-interval
 * values in SpUtils.
 */
package com.draledor.home.newhome.ui.homemodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.home.bean.AppDynamicConfigBean;
import com.draledor.home.bean.AppPageBean;
import com.draledor.home.newhome.api.HomeOptionRequestApi;
import com.draledor.home.newhome.bean.AppConfigBean;
import com.draledor.home.newhome.ui.homemodule.cache.HomeModuleCache;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.http.CityRequestApi;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.utils.FileUtils;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.utils.rxmanager.RxSchedulers;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeModuleModel {

	/**
	 * Used to resolve the external files directory and the bundled assets.
	 */
	private Context mContext;

	public HomeModuleModel(Context context) {
		mContext = context;
	}

	/**
	 * Reads pages from the dynamic-config API, or with realData false from AppConfig.json in the
	 * external files Json folder, falling back to the bundled asset. A null or empty page list, or
	 * any exception, ends the call silently with no callback.
	 */
	public void getInternetData(boolean mustRefresh, final CusAction<List<AppPageBean>> action) {
		if(realData) {
			HomeOptionRequestApi.getDynamicHomeData(new JsonResponseCallback<AppDynamicConfigBean.DataBean>(false) {
				@Override
				public void onSuccess(AppDynamicConfigBean.DataBean t) {
					try {
						List<AppPageBean> modules = t.getAppConfigAppResp().getAppConfigPages();
						if (modules == null || modules.isEmpty()) {
							return;
						}
						// Network results are cached before the hash check, so an unchanged list
						// still rewrites the stored copy.
						HomeModuleCache.saveDataAsync(modules);
						// hashcache holds the hash of the cached pages' JSON set by
						// recordHashCache; equal hashes mean the pages already shown match, so
						// onNext is skipped.
						if (hashcache == GsonUtil.getInstance().toJson(modules).hashCode()) {
							Log.e("zftest","cache hit !");
							return;
						}
						//通知数据更新
						Log.e("zftest","cache none !");
						action.onNext(modules);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else {
			// The file read and parse run inside the Observable; delivery is delayed 200 ms and
			// scheduled by RxSchedulers.io_main().
			Observable.create(new ObservableOnSubscribe<AppDynamicConfigBean>() {
				@Override
				public void subscribe(ObservableEmitter<AppDynamicConfigBean> emitter) throws Exception {
					// getFileText returns an empty string when the file cannot be read, which
					// switches this path to the bundled asset.
					String jsonStr = getFileText(FileUtils.getExternalFilesDir(mContext) + File.separator + "Json" + File.separator + "AppConfig.json");
					if (TextUtils.isEmpty(jsonStr)) {
						jsonStr = FileUtils.getAssets(mContext, "AppConfig.json");
					}
					Gson gson = new Gson();
					AppDynamicConfigBean dataBean = gson.fromJson(jsonStr, AppDynamicConfigBean.class);
					emitter.onNext(dataBean);
				}
			}).delay(200, TimeUnit.MILLISECONDS)
					.compose(RxSchedulers.<AppDynamicConfigBean>io_main())
					.subscribe(new CusAction<AppDynamicConfigBean>() {
						@Override
						public void onNext(AppDynamicConfigBean t) {
							try {
								List<AppPageBean> modules = t.getResponse().getAppConfigPages();
								if (modules == null || modules.isEmpty()) {
									return;
								}
								if (hashcache == GsonUtil.getInstance().toJson(modules).hashCode()) {
									Log.e("zftest","cache hit !");
									return;
								}
								//通知数据更新
								Log.e("zftest","cache none !");
								action.onNext(modules);
								// On this path the cache is written only after a changed list has
								// been delivered, unlike the network path.
								HomeModuleCache.saveDataAsync(modules);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Hash of the JSON of the cached pages last delivered through onCache.
	 */
	private int hashcache;
	/**
	 * Static switch shared by all instances: true uses the network API, false the local JSON file
	 * or asset.
	 */
	public static boolean realData = true;

	// from: 1 = 刷新（只取网络数据），2 = 只取缓存，其他 = 缓存加网络
	public void getAppConfigData(final int from, final CusAction<List<AppPageBean>> action) {
		Log.e("initi time cache1 ", "getAppConfigData " + System.currentTimeMillis() );
		// Clearing first means a network-only refresh (from 1), which records no cache hash,
		// always delivers a non-empty result.
		hashcache = 0;
		if(from != 1) {
			HomeModuleCache.getDataAsync(new CusAction<List<AppPageBean>>() {
				@Override
				public void onNext(List<AppPageBean> cache) {

					Log.e("initi time cache4 ", "getDataAsync " + System.currentTimeMillis());

					if (cache == null || cache.isEmpty()) {
						Gson gson = new Gson();
						// An empty cache falls back to AppConfigDef.json, a different asset from
						// the AppConfig.json read by the local-data path.
						cache = gson.fromJson(readAssetJson(mContext), AppDynamicConfigBean.class).getResponse().getAppConfigPages();
					}
					if (cache != null) {
						action.onCache(cache);
						// The JSON serialization and hashing run in a separate Observable rather
						// than in this callback.
						recordHashCache(cache);
					}
				}
			});
		}
		if(from != 2) {
			getInternetData(from == 1, action);
		}
	}

	private void recordHashCache(final List<AppPageBean> cache) {

		Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
				hashcache = GsonUtil.getInstance().toJson(cache).hashCode();
				emitter.onNext("");
			}
		}).compose(RxSchedulers.io_main()).subscribe();


	}

	/**
	 * Reads the whole file as one string, choosing the charset from its first bytes, with GBK when
	 * no listed mark matches. Lines are concatenated without their line breaks. On IOException,
	 * including a missing file, it returns whatever was read so far, usually an empty string.
	 */
	public static String getFileText(String filePath) {
		File filePathDir = new File(filePath);
		StringBuilder builder = new StringBuilder();
		try {
			FileInputStream fis = new FileInputStream(filePathDir);
			BufferedInputStream bis = new BufferedInputStream(fis);
			// 标记当前位置
			bis.mark(4);
			byte[] flag = new byte[3];
			// 在流中读取bom信息
			bis.read(flag);
			// 通过流reset，使输入流重新定位至标记处
			bis.reset();
			BufferedReader br = null;
			if (flag[0] == -17 && flag[1] == -69 && flag[2] == -65) {
				br = new BufferedReader(new InputStreamReader(bis, "utf-8"));

			} else if (flag[0] == -1 && flag[1] == -2) {
				br = new BufferedReader(new InputStreamReader(bis, "unicode"));
			} else if (flag[0] == -2 && flag[1] == -1) {
				br = new BufferedReader(new InputStreamReader(bis, "utf-16be"));
			} else if (flag[0] == -1 && flag[1] == -1) {
				br = new BufferedReader(new InputStreamReader(bis, "utf-16le"));
			} else {
				br = new BufferedReader(new InputStreamReader(bis, "GBK"));
			}

			String data = br.readLine();
			while (data != null) {
				builder.append(data);
				data = br.readLine();
			}

			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Bundled default configuration, used when no cached pages exist.
	 */
	public static String readAssetJson(Context context) {
		return FileUtils.getAssets(context, "AppConfigDef.json");
	}


	/**
	 * Persists the list only when it is non-empty, but always passes it, possibly null or empty,
	 * to action.onNext. Loading UI, business-error toasts and response caching are turned off.
	 */
	public void getCityConfigs(CusAction<List<CityConfig>> action) {
		CityRequestApi.getAllCity(new JsonResponseCallback<List<CityConfig>>() {
			@Override
			public void onSuccess(List<CityConfig> list) {
				if(list != null && !list.isEmpty()) {
					CoreCity.saveAllCity(list);
				}
				action.onNext(list);
			}
		}.setLoading(false).showBusinessErrToast(false).setCache(false));
	}

	public void getCityInfo(final String locationCityName, final CusAction<CityConfig> action) {

		// For one build, identified by APP_NAME, the lookup goes to the city search API and action
		// is handed to it.
		if (CoreBuildConfig.APP_NAME.equals("贵州通")) {
			CityRequestApi.searchCityConfig(locationCityName, action);
		} else {
			// With no stored cities, the stored city info is cleared and null is delivered.
			if (CoreCity.isEmpty()) {
				CoreCity.clearCityInfo();
				action.onNext(null);
				return;
			}
			// locationCityName must be non-null here; a match with the default city name clears
			// the stored info and delivers CoreCity.getCityInfo().
			if (locationCityName.equals(CoreBuildConfig.DEF_CITY_NAME)) {
				CoreCity.clearCityInfo();
				action.onNext(CoreCity.getCityInfo());
			} else {
				// No action callback on this path. It only skips the dialog slot keyed ORDER_LOCATION, the
				// same key HomeModulePresenter uses with offer().
				HomeDialogManager.get().skip(HomeDialogManager.ORDER_LOCATION);
			}
		}
	}

	/**
	 * Requests ads for position SA01 with response caching on and delivers only the first ad of
	 * the first type list. A null or empty result at any level produces no callback.
	 */
	public void getFloatBall(final CusAction<AdBean> action) {

		AdRequestApi.getAd(Arrays.asList(new String[]{"SA01"}),
				new JsonResponseCallback<List<AdTypeList>>() {
					@Override
					public void onSuccess(List<AdTypeList> adTypeLists) {

						if (null == adTypeLists || adTypeLists.size() == 0)
							return;

						AdTypeList cp = adTypeLists.get(0);
						List<AdBean> ads = cp.getAppadOrderRespList();
						if (null != ads && ads.size() > 0) {
							AdBean ad = ads.get(0);
							if (null == ad)
								return;
							action.onNext(ad);
						}

					}
				}.setCache(true));

	}

	/**
	 * For each IS_GRAY entry it stores a boolean that is true only for the exact value TRUE, then
	 * passes the full list to action.onNext. For AD_LOAD_INTERVAL it stores the raw string.
	 * Without an IS_GRAY entry the action is never called.
	 */
	public void getAppConfigList(CusAction<List<AppConfigBean>> action) {
		HomeOptionRequestApi.getAppConfigList(new JsonResponseCallback<List<AppConfigBean>>() {
			@Override
			public void onSuccess(List<AppConfigBean> s) {
				if (s != null && s.size() > 0) {
					for (AppConfigBean configBean : s) {
						if ("IS_GRAY".equals(configBean.getConfigKey())) {
							SpUtils.getInstance().save("isGraySheme", Boolean.valueOf("TRUE".equals(configBean.getConfigValue())));
							action.onNext(s);
						}
						if (TextUtils.equals("AD_LOAD_INTERVAL", configBean.getConfigKey())) {
							SpUtils.getInstance().save("ad_load_interval", configBean.getConfigValue());
						}
					}
				}
			}

			@Override
			public void onFailure(HttpError error, Throwable ex) {
				super.onFailure(error, ex);
			}
		});
	}
}
