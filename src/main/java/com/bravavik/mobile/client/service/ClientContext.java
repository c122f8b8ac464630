/*
 * Holds the app's shared caches: in-memory maps, several of them mirrored into private
 * SharedPreferences files so that values outlast the process. All the maps and most preference
 * handles are static, so every instance uses the same storage, but the constructor assigns new
 * maps to those static fields, so creating another instance empties them. The paired caches (help
 * center, DIY center, guide, zero cache, overall cache) write through to a file on set and read
 * the file on a memory miss. Some handles are opened only by a set call, so the order of sets and
 * gets within the process decides whether a file fallback is possible.
 */
package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClientContext {
	
	/**
	 * Preferences file name used by putDatetoTemp and getDatefromTemp.
	 */
	protected static String TEMPDATE = "10001";
	
	/**
	 * Preferences file name opened by the Compont value methods.
	 */
	protected static String COMPONT = "10002";
	
	/**
	 * Opened on first use and then kept; later calls ignore the Activity they pass in.
	 */
	private static SharedPreferences Compontdb;
	
	private static SharedPreferences guidedb;
	
	private static LinkedHashMap<String, Object> zerocache;
	
	private static SharedPreferences helpcenterdb;
	
	/**
	 * Assigned only by setZeroCacheValue; until then getZeroCacheValue cannot read the file.
	 */
	private static SharedPreferences zerocachedb;
	
	/**
	 * Opened by the overall-cache methods that take a Context; removeOverallcache can clear the
	 * file only after one of those has run.
	 */
	private static SharedPreferences Overallcachedb;
	
    private static SharedPreferences datecachedb;
    
    private static SharedPreferences DIYcenterdb;
    
    /**
     * Taken from ServiceController's user cache rather than created here, so its contents are the
     * same map that cache holds.
     */
    private static LinkedHashMap<String, Object> Overallcache;
	
	private static LinkedHashMap<String, Object> spikedata;
	
	private static LinkedHashMap<String, Object> TodayGroup;
	
	private static LinkedHashMap<String, Object> GroupPreview;
	
	private static LinkedHashMap<String, Object> searchforhomecache;
	
	private static LinkedHashMap<String, Object> moredata;

	private static LinkedHashMap<String, Object> cardata;
	
	private static LinkedHashMap<String, Object> membercenter;
	
	private static LinkedHashMap<String, Object> filterCache;
	
	private static LinkedHashMap<String, Bitmap> goodsImageCache;
	
	private static LinkedHashMap<String, Object> Compont;	
	
	//拍卖中对拍卖信息的一个特殊的缓存
	private static LinkedHashMap<String, Object> AuctionCache;
	
	private static LinkedHashMap<String, String> helpcenter;
	
	private static LinkedHashMap<String, String> DIYcenter;
	
	private static LinkedHashMap<String, String> guide;
	
	/**
	 * Unlike the other handles this is an instance field, so clear() wipes the temp file only when
	 * this same instance has opened it.
	 */
	private SharedPreferences tempdatedb;
	
	/**
	 * The list itself is returned, so callers add and remove activities on it directly.
	 */
	private ArrayList<Activity> safeEntranceActivityList = new ArrayList<Activity>();

	public final static String ACTIVITY_WHEN_NO_LOGIN = "Activity_when_no_login";
	
	public final static String CREATEFRIEND_STATE = "createfriendstate";
	
	public final static String BALANCE_GOOD_OBJECT = "balance_good_page";
	
	public final static String BALANCE_GOOD_ORDERTYPE = "balance_good_ordertype";
	
	public final static String START_FORM_ANIN_PAGE = "startformaninpage";

	public final static String CATEGORY_ID = "CategoryId";
	
	public final static String CATEGORY_KEY = "Categorykey";
	
	public final static String CATEGORY_KEYSEC = "Categorykey2";
	
	public final static String CATEGORY_NAME = "CategoryName";
	
	public final static String GROUPINFO = "groupinfo";
	
	public final static String KEYWORDS = "keywords";

	private final static String GROUPLIST = "grouplist";
	
	public final static String AUCTION_INFO = "buction_info";
	
	public final static String AUCTIONFORECASTLIST = "auction_ForecastList";
	
	public final static String AUCTIONOUTPRICELIST = "auction_OutPriceList";
	
	public final static String PHONE_NO = "phoneNO";
	
	public final static String SPIKEINFO = "spikeinfo";
		
	public final static String SPIKELIST = "spikelist";
	
	public static final String SCREENHEIGHT = "screenHeight";
	
	public static final String SCREENWIDTH = "screenwidth";
	
	private final static String PAY_BY_SELF = "paybyself";
	
	private final static String PAY_BY_NET = "paybynet";
	
	private final static String WAY_TO_PAY = "payway";

	public Activity currentActivity;

	/**
	 * File name reopened on every shop-car call; no handle is cached.
	 */
	private static String SHOPCARDB = "shopcardb";
				
	public ArrayList<Activity> getSafeEntranceActivityList() {
		return safeEntranceActivityList;
	}
	
	public ClientContext() {
				
		// Each construction puts fresh maps into these static fields, discarding whatever earlier
		// instances stored.
		zerocache = new LinkedHashMap<String, Object>();
		
		// The cast throws ClassCastException if getUserCache returns a different kind of Map.
		Overallcache = (LinkedHashMap<String, Object>) ServiceController.getInstance().getCache().getUserCache();
		
		TodayGroup = new LinkedHashMap<String, Object>();
		
		GroupPreview = new LinkedHashMap<String, Object>();
		
		searchforhomecache = new LinkedHashMap<String, Object>();
		
		spikedata = new LinkedHashMap<String, Object>();
		
		Compont = new LinkedHashMap<String, Object>();
		
		AuctionCache = new LinkedHashMap<String, Object>();
		
		spikedata = new LinkedHashMap<String, Object>();
		
		membercenter = new LinkedHashMap<String, Object>();
		
		moredata = new LinkedHashMap<String, Object>();
		
		cardata = new LinkedHashMap<String, Object>();
		
		filterCache = new LinkedHashMap<String, Object>();
		
		goodsImageCache = new LinkedHashMap<String, Bitmap>();
		
		helpcenter = new LinkedHashMap<String, String>();
		
		DIYcenter = new LinkedHashMap<String, String>();
		
		guide = new LinkedHashMap<String, String>();

	}
	
    /**
     * 读取元件的存储信息
     * @param key
     * @param act
     */
    public String getCompontValue(String key, Activity act) {
    	if (Compontdb == null) {
    		// The first Activity to reach here opens the file, and the handle stays for the rest
    		// of the process.
    		Compontdb = act.getSharedPreferences(COMPONT, Context.MODE_PRIVATE);
    	}
    	return Compontdb.getString(key, null);
    }
    
    public void setCompontValue(String key, String value, Activity act) {	
    	if (Compontdb == null) {
    		Compontdb = act.getSharedPreferences(COMPONT, Context.MODE_PRIVATE);
    	}
    	// commit() writes synchronously and blocks until the file is saved.
    	Compontdb.edit().putString(key, value).commit();
	}
    
    public void clearCompontValue(Activity act) {
    	if (Compontdb == null) {
    		Compontdb = act.getSharedPreferences(COMPONT, Context.MODE_PRIVATE);
    	}
    	// Removes every key in the component file, including keys set in earlier runs.
    	Compontdb.edit().clear().commit();
    }
    
    /**
     * On a memory miss this reads helpcenterdb. That handle is set only by setHelpcenterValue, so
     * null is returned when that has not run in this process.
     */
    public String getHelpcenterValue(String key) {
    	return helpcenter.get(key) == null ? (helpcenterdb == null ? null : helpcenterdb.getString(key,
				null)) : helpcenter.get(key);
    }
    
    public void setHelpcenterValue(String key, String value, Activity act) {
    	helpcenter.put(key, value);
    	// Opening the file here also sets the static handle that getHelpcenterValue needs for its
    	// file fallback.
    	helpcenterdb = act.getSharedPreferences("helpcenterdb",
				Context.MODE_PRIVATE);
    	helpcenterdb.edit().putString(key,
				value).commit();
    }
    
    public String getShopCardbValue(String key, Activity act) {
    	SharedPreferences shopcardb = act.getSharedPreferences(SHOPCARDB,
				Context.MODE_PRIVATE);    	 
    	return shopcardb.getString(key, null);
    }
    
    public void setShopCardbValue(String key, String value, Activity act) {
    	SharedPreferences shopcardb = act.getSharedPreferences(SHOPCARDB,
				Context.MODE_PRIVATE);    	 
    	shopcardb.edit().putString(key,
				value).commit();	
    }
    

    public String getDIYcenterValue(String key, Activity act) {
    	// The file is opened on every read, so unlike the help-center lookup this one can read
    	// stored values before any set in this process.
    	DIYcenterdb = act.getSharedPreferences("DIYcenterdb",
				Context.MODE_PRIVATE);
    	// Only a null memory entry falls back to the file, and a value found in the file is not
    	// copied into memory, so each miss reads the file again.
    	return DIYcenter.get(key) == null ? DIYcenterdb.getString(key,
				null) : DIYcenter.get(key);
    }
    
    public void setDIYcenterValue(String key, String value, Activity act) {
    	DIYcenter.put(key, value);
    	DIYcenterdb = act.getSharedPreferences("DIYcenterdb",
				Context.MODE_PRIVATE);
    	DIYcenterdb.edit().putString(key,
				value).commit();
    }
    
    public String getGuideValue(String key) {
    	// Like the help-center lookup, this returns null instead of touching guidedb when it was
    	// never opened.
    	return guide.get(key) == null ? (guidedb == null ? null : guidedb.getString(
				key, null)) : guide.get(key);
    }
    
    public void setGuideValue(String key, String value, Activity act) {
    	guide.put(key, value);
    	guidedb = act.getSharedPreferences("guidedb",
				Context.MODE_PRIVATE);
    	guidedb.edit().putString(key,
				value).commit();
    }
    
    /**
     * The getters below return the live maps, so anything a caller puts into them goes straight
     * into the shared state.
     */
    public Map<String, Bitmap> getGoodsImageCache() {
    	return goodsImageCache;
    }
    
    public Map<String, Object> getFilterCache() {
    	return filterCache;
    }
    
    public Map<String, Object> getCardata() {
    	return cardata;
    }
	
	public Map<String, Object> getMoredata() {
		return moredata;
	}
	
	public Map<String, Object> getSpikedata() {
		return spikedata;
	}
	
	/**
	 * The list is stored as given under key and is not copied.
	 */
	public void setSpikedata(String key, List lastestAmount) {
		spikedata.put(key, lastestAmount);
	}

	
	public Map<String, Object> getMembercenter() {
		return membercenter;
	}
	
	public Map<String, Object> getCompont() {		
		return Compont;
	}
	
	public void putCompont(String key, Object value) {
		Compont.put(key, value);
	}
	
	public Map<String, Object> getSearchforhomecache() {
		return searchforhomecache;
	}
	
	public Map<String, Object> getOverallcache() {
		return Overallcache;
	}
	
	public Map<String, Object> getZerocache() {
		return zerocache;
	}
		
	public Map<String, Object> getTodayGroup() {		
		return TodayGroup;
	}
	
	public Map<String, Object> getGroupPreview() {
		return GroupPreview;
	}
	
	/**
	 * Writes into the same map that getAuctionCache reads.
	 */
	public void putBuctionCache(String key, Object value) {
		AuctionCache.put(key, value);		
	}
	
	public Object getAuctionCache(String key) {
		return AuctionCache.get(key);
	}
	
	
	/**
	 * Memory only; nothing is written to a file, so the Context-taking getter cannot recover this
	 * value after a restart.
	 */
	public void putOverallcache(String key, Object value) {
		Overallcache.put(key, value);			
	}
	
	/**
	 * For a login body, seven fields are saved as key+1 through key+7, e.g. "currentUser1" holds the
	 * return value, "currentUser3" the session key and "currentUser7" the staff id; a text value
	 * (such as "currentUserIdentify") is saved under the key itself. Any value is also kept in memory.
	 */
	public void putOverallcache(String key, Object value, Context act) {
		
		LogUtil.toConsole("放进去了...放进去了....放进去了...放进去了...111111111");
		
		// A login body is written field by field below, while a String is written under the key
		// itself.
		if (value instanceof UserLoginResponseBody) {
			
			LogUtil.toConsole("放进去了...放进去了....放进去了...放进去了...222222222222");
			
			UserLoginResponseBody user = (UserLoginResponseBody) value;
			
			Overallcachedb = act.getSharedPreferences("Overallcachedb",
					Context.MODE_PRIVATE);
			
			LogUtil.toConsole("放进去了...放进去了....放进去了...放进去了...2.52.52.52.5");
			
			// Each field is committed on its own, so a login body costs seven synchronous writes.
			Overallcachedb.edit().putString(
					key + 1, user.getReturnVal()).commit();
			
			
			Overallcachedb.edit().putString(
					key + 2, user.getUserId()).commit();
			
			Overallcachedb.edit().putString(
					key + 3, user.getSessionKey()).commit();
			
			Overallcachedb.edit().putString(
					key + 4, user.getUserMobile()).commit();
			
			Overallcachedb.edit().putString(
					key + 5, user.getUserName()).commit();
			
			Overallcachedb.edit().putString(
					key + 6, user.getIsFirstRegister()).commit();
			
			Overallcachedb.edit().putString(
					key + 7, user.getStaffId()).commit();
			
			LogUtil.toConsole("放进去了...放进去了....放进去了...放进去了...3333333333");
		} else if (value instanceof String) {
			// Values of other types reach only the in-memory map below.
			act.getSharedPreferences("Overallcachedb", Context.MODE_PRIVATE).edit()
					.putString(key, (String) value).commit();
		}
		
		// The value is kept in memory whatever its type, including the types that are not written
		// to a file.
		Overallcache.put(key, value);		
	}
	
	public Object getOverallcache(String key) {
		// Memory only; a miss returns null even when the file holds the value.
		return Overallcache.get(key);	
	}
	
	/**
	 * On a memory miss, the user is rebuilt from the preferences file named by key. If no user id
	 * is stored, the text saved under the key itself is returned, or null, not an empty user.
	 */
	public Object getOverallcache(String key, Context act) {
		
		
		Object userLoginResponseBody = null;
		
		if (Overallcache.get(key) != null) {
			userLoginResponseBody = Overallcache.get(key);
		} else {
			// The rebuilt user is not put back into memory, so every later miss reads all seven
			// keys again.
			UserLoginResponseBody user = new UserLoginResponseBody();
			userLoginResponseBody = user;
			
			Overallcachedb = act.getSharedPreferences("Overallcachedb",
					Context.MODE_PRIVATE);
			
			// Keys that are absent leave their fields null.
			user.setReturnVal(Overallcachedb.getString(
					key + 1, null));
			
			
			user.setUserId(Overallcachedb.getString(
					key + 2, null));
			
			user.setSessionKey(Overallcachedb.getString(
					key + 3, null));
			
			user.setUserMobile(Overallcachedb.getString(
					key + 4, null));
			
			user.setUserName(Overallcachedb.getString(
					key + 5, null));
			
			user.setIsFirstRegister(Overallcachedb.getString(
					key + 6, null));
			
			user.setStaffId(Overallcachedb.getString(
					key + 7, null));
			
			LogUtil.toConsole("得到了...得到了....得到了...得到了...");
			
			// A partly stored user, for example one with a return value but no user id, is dropped
			// in favour of the text lookup.
			if (user.getUserId() == null) {
				userLoginResponseBody = Overallcachedb.getString(key, null);
			}
		}
		
		return userLoginResponseBody;
	}
	
	public Object removeOverallcache(String key) {
			
			// Only "currentUser" clears the file, and then every key in it, including text saved
			// under other keys; nothing is cleared if no Context-taking overall method has opened
			// the handle in this process.
			if ("currentUser".equals(key) && Overallcachedb != null) {
				Overallcachedb.edit().clear().commit();
			}
			// Returns the removed memory value, or null when the key was absent.
			return Overallcache.remove(key);
	}
	
	public void putMembercenter(String key, Object value) {
		membercenter.put(key, value);
	}
	
	public Object getMembercenter(String key) {
		return membercenter.get(key);
	}
	
	public void clear() {
		// Only the help-center and temp files are wiped, and only if their handles are open; the
		// in-memory maps and the other files are left as they are.
		if (helpcenterdb != null) {
			helpcenterdb.edit().clear().commit();
		}
		
		if (tempdatedb != null) {
			tempdatedb.edit().clear().commit();
		}
	}
	
	public void setZeroCacheValue(String key, String value, Activity act) {
		zerocache.put(key, value);
    	// Opening here is what enables the file fallback in getZeroCacheValue.
    	zerocachedb = act.getSharedPreferences("zerocachedb",
				Context.MODE_PRIVATE);
    	zerocachedb.edit().putString(key,
				value).commit();

    }
	
	/**
	 * On a memory miss this reads zerocachedb, which only setZeroCacheValue opens; until that has
	 * run, null is returned.
	 */
	public String getZeroCacheValue(String key) {
		// A memory hit is cast to String, so a non-String value put into the map through
		// getZerocache makes this throw ClassCastException.
		return zerocache.get(key) == null ? (zerocachedb == null ? null : zerocachedb.getString(
				key, null)) : (String) zerocache.get(key);
    }
	
	public void setDateCacheValue(String key, int value, Activity act) {
		// A null Activity turns this into a silent no-op.
		if (act != null) {
    		datecachedb = act.getSharedPreferences("datecachedb",
    				Context.MODE_PRIVATE);

    		datecachedb.edit().putInt(key, value).commit();	
    	}
		
    }
	
	/**
	 * 获取时间缓存对象
	 * @param key
	 * @param act
	 */
	public int getDateCacheValue(String key, Activity act) {
		// A missing key reads as 0, so a stored 0 and an absent key look the same to callers.
		return act.getSharedPreferences("datecachedb",
				Context.MODE_PRIVATE).getInt(key, 0);
    }
	
	/**
	 * 获取临时缓存对象
	 * @param key
	 * @param activity
	 */
	public String getDatefromTemp(String key, Activity activity) {
		 // Keeping the handle in the field lets clear() on this instance wipe the temp file later.
		 tempdatedb = activity.getSharedPreferences(
					TEMPDATE, Context.MODE_PRIVATE);
		return tempdatedb.getString(key, null);
	}
	
	/**
	 * 存进临时字段
	 * @param key
	 * @param value
	 * @param activity
	 */
	public void putDatetoTemp(String key, String value, Activity activity) {
		 tempdatedb = activity.getSharedPreferences(
				TEMPDATE, Context.MODE_PRIVATE);
		 			tempdatedb.edit().putString(key, value).commit();	
	}
	
	
}
