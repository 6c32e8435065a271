/*
 * Shows places near the user, switching between a map fragment and a list fragment that share one
 * container. The first location fix arrives in onLocationReceived and goes to the presenter with
 * the current search radius. Presenter callbacks such as onLocated, onLbsDataLoaded and
 * onScenicListLoaded are posted with runOnUiThread to methods that push the data into whichever
 * fragments exist. Shaking the phone, read from the accelerometer, steps the radius and has the
 * presenter report again. currentState picks the visible fragment, and pendingAnimation adds a
 * one-time transition.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.dorvatro.R;
import com.dorvatro.bean.LBSData;
import com.dorvatro.bean.ScenicAreaData;
import com.dorvatro.bean.ScenicListData;
import com.dorvatro.content.LocationView;
import com.dorvatro.content.LocationPresenter;
import com.dorvatro.contract.LBSView;
import com.dorvatro.fragment.BaseLocationFragment;
import com.dorvatro.fragment.LbsFragment;
import com.dorvatro.fragment.LbsMapFragment;
import com.dorvatro.fragment.ScenicAreaMenu;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;

import java.util.List;

public class LBSActivity extends BaseLocationFragment implements LBSView{

    /**
     * The two values currentState takes: as switchFragments reads them, 22 shows the
     * LbsMapFragment and 25 the LbsFragment.
     */
    private final int stateLbs = 22,stateScenic = 25;
	// 标题栏
	CngToolbar toolbar;
	private TextView descView;
	private ImageView locationButton;

	ScenicAreaMenu locationHelper;
	LoadingDialog loadingDialog;
	TextView promptView;
	/**
	 * Search radius sent to the presenter and shown in descView; the shake handler cycles it
	 * through 5, 10, 15 and 20.
	 */
	int searchRadius = 5;
	private String address = "";       //当前具体地址
	/**
	 * Starts at stateLbs, so the first switchFragments call adds the map fragment.
	 */
	int currentState = 22;
	LBSData lbsData;
	ScenicListData scenicList;

	LocationView lbsPresenter;

	long lastVibrateTime = 0l;
	boolean pendingAnimation = false;  //切换状态时的动画
	boolean locateDone = false;
	String currentCity = "";
	/**
	 * Default province passed to queryAreaName until a location fix replaces it in
	 * onLocationReceived.
	 */
	private String province = "\u56db\u5ddd\u7701";
	private boolean locationReceived = false;

    private SensorManager sensorManager;
    private ShakeListener shakeListener;
    /**
     * Compared against each accelerometer axis on its own; at rest, gravity alone gives about 9.8
     * on one axis, so 14 needs real movement.
     */
    private int shakeThreshold = 14; //此值越大越难触发
	
	public static void start(Context context){
		Intent intent = new Intent(context, LBSActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lbs);
	}

	@Override
	protected void initViews() {
		toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		descView = (TextView) findViewById(R.id.textview_desc);
		loadingDialog = new LoadingDialog(this);
		locationHelper = new ScenicAreaMenu(getContext());
		promptView = (TextView) findViewById(R.id.textview_prompt);
		locationButton = (ImageView) findViewById(R.id.imageview_location_myself);
	}

	@Override
	protected void initData() {
		// sensorManager is set here and used in initListeners and onDestroy, so initData has to
		// run before initListeners.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		currentCity = getString(R.string.current_city);
		// Must exist before switchFragments, because the list branch there calls
		// lbsPresenter.getLocation().
		lbsPresenter = new LocationPresenter(this);
        setTitleArrow(R.mipmap.ic_arrow_down);
		switchFragments();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListeners, so sensor events stop once the activity is
        // destroyed.
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
	protected void initListeners() {
        shakeListener = new ShakeListener();
        Sensor asensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // ShakeListener receives accelerometer events at the normal rate from here until
        // onDestroy.
        sensorManager.registerListener(shakeListener, asensor, SensorManager.SENSOR_DELAY_NORMAL);
		toolbar.setLeftClick(new LBSFinishListener(this));
		toolbar.setRightClick(new LBSViewModeClickListener(this));
		toolbar.setTitleClick(new LBSFilterClickListener(this));
		locationHelper.setListener(new LBSCitySelectListener(this));
		locationButton.setOnClickListener(new LBSRefreshClickListener(this));
	}

	/**
	 * 设置标题右侧的小箭头 Drawable
	 * @param drawableId
	 */
	void setTitleArrow(int drawableId){
		// Puts the drawable to the right of the title text and leaves the other three sides empty.
		toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
	}

	final void switchFragments(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Both fragments are looked up by the same fixed tags used in transaction.add below, so
		// later calls reuse them instead of adding duplicates.
		Fragment lbsFragment = fm.findFragmentByTag("2131623951");
		Fragment mapFragment = fm.findFragmentByTag("2131623952");
		// The flag is cleared as soon as it is read, so only the next switch is animated. Going to
		// the map fades in and slides out to the right; leaving it slides in from the right and
		// fades out.
		if (pendingAnimation) {
			pendingAnimation = false;
			if (currentState == stateLbs) {
				transaction.setCustomAnimations(R.anim.fade_in,R.anim.outtoright);
			} else {
				transaction.setCustomAnimations(R.anim.infromright,R.anim.fade_out);
			}
		}
		if (currentState == stateScenic) {
			if (lbsFragment == null) {
				lbsFragment = new LbsFragment();
				// Arguments are attached only if LBS data has already arrived. Otherwise the
				// fragment starts empty and gets its data later through showLbsData and
				// showScenics.
				if (lbsData != null) {
					Bundle data = new Bundle();
					data.putDouble("locationLat", lbsPresenter.getLocation().getLatitude());
					data.putDouble("locationLng", lbsPresenter.getLocation().getLongitude());
					data.putString("province", currentCity);
					data.putSerializable("lbsdata", lbsData);
					data.putSerializable("scenics", scenicList);
					lbsFragment.setArguments(data);
				}
				transaction.add(R.id.framelayout_content,lbsFragment,"2131623951");
			} else {
				transaction.show(lbsFragment);
			}
		} else {
			// The unselected fragment is hidden, not removed, so its state survives the switch.
			if (lbsFragment != null) {
				transaction.hide(lbsFragment);
			}
		}
		if (currentState == stateLbs) {
			if (mapFragment == null) {
				transaction.add(R.id.framelayout_content, new LbsMapFragment(), "2131623952");
			} else {
				transaction.show(mapFragment);
			}
		} else {
			if (mapFragment != null) {
				transaction.hide(mapFragment);
			}
		}
		transaction.commit();
	}

	@Override
	public void onLocationReceived(BDLocation location) {
        // Only the first non-null fix is used. A null fix shows the retry button and a message and
        // leaves the flag false, so a later callback can still succeed.
        if (!locationReceived) {
            if (location == null) {
                locationButton.setVisibility(View.VISIBLE);
                showMessage(getString(R.string.str_location_faile));
            } else {
                locationReceived = true;
                locationButton.setVisibility(View.GONE);
                // getAddress() is dereferenced directly, so a fix must carry an address; the text
                // feeds descView.
                address = location.getAddress().address;
                updateLocationText();
                // Stores the province for the later queryAreaName call in updateMapLocation.
                province = location.getProvince();
                applyLocation(location);
            }
        }
	}

    private void updateLocationText() {
        if (!TextUtils.isEmpty(address)) {
            // The format string gets the address and the radius, e.g. address A with radius 10; an
            // empty address hides the line instead.
            descView.setText(String.format(getString(R.string.str_lbs_location), address, searchRadius));
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    private void applyLocation(BDLocation location) {
        lbsPresenter.updateLocation(location, searchRadius);
    }

	@Override
	public void onAreasLoaded(List<ScenicAreaData.Area> list) {
		// Presenter callbacks may run off the UI thread, so each is wrapped in a runnable that
		// calls back into this activity on the UI thread.
		runOnUiThread(new LBSListUpdateRunnable(this, list));
	}

	@Override
	public void onScenicListLoaded(ScenicListData data) {	
		runOnUiThread(new LBSDataRunnable(this, data));
	}

	@Override
	public void onLocated(LBSData lbsCoordinates, AMapLocation location) {
		runOnUiThread(new LBSLocationRunnable(this, lbsCoordinates, location));
	}

    @Override
	public void onLbsDataLoaded(LBSData data) {
		runOnUiThread(new LBSDataUpdateRunnable(this, data));
	}

	void showScenics(ScenicListData data) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment mapFragment = fm.findFragmentByTag("2131623952");
		// Each fragment that exists receives the data, visible or hidden, so a later switch
		// already shows current content.
		if (mapFragment != null && mapFragment instanceof LbsMapFragment) {
			((LbsMapFragment) mapFragment).showArticles(data.data.coordinates,currentCity);
		}
		Fragment lbsFragment = fm.findFragmentByTag("2131623951");
		if (lbsFragment != null && lbsFragment instanceof LbsFragment) {
			((LbsFragment) lbsFragment).updateArticles(data.data.coordinates,currentCity);
		}
	}

	void showLbsData(LBSData data) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment mapFragment = fm.findFragmentByTag("2131623952");
		if (mapFragment != null && mapFragment instanceof LbsMapFragment) {
			((LbsMapFragment) mapFragment).showCityData(data,currentCity);
		}
		Fragment lbsFragment = fm.findFragmentByTag("2131623951");
		if (lbsFragment != null && lbsFragment instanceof LbsFragment) {
			((LbsFragment) lbsFragment).updateCoordinates(data);
		}
	}

	final void updateMapLocation(LBSData lbsCoordinates,AMapLocation location) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment mapFragment = fm.findFragmentByTag("2131623952");
		if (mapFragment != null && mapFragment instanceof LbsMapFragment) {
			((LbsMapFragment) mapFragment).showLbsData(lbsCoordinates,location);
		}
		// After the map is updated, the area name for the stored province is queried; the scenic
		// area list is loaded only while locateDone is false.
		lbsPresenter.queryAreaName(province);
		if (!locateDone) {
			lbsPresenter.loadScenicArea();
		}
	}

    class ShakeListener implements SensorEventListener {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // currentCity is set to this same string in initData; any other value makes shakes do
            // nothing.
            if (!currentCity.equals(getString(R.string.current_city))) {
                // 仅在当前城市时响应摇一摇
                return;
            }
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A shake is any single axis whose absolute acceleration exceeds the threshold;
                // the three axes are not combined.
                if ((Math.abs(values[0]) > shakeThreshold
                        || Math.abs(values[1]) > shakeThreshold
                        || Math.abs(values[2]) > shakeThreshold)) {
                    // While the city menu is showing, a shake only shows a message; while the
                    // presenter is uploading, it is ignored.
                    if (locationHelper.isShowing()){
                        showMessage(getString(R.string.str_lbs_no_lbs_state));
                    } else if (!lbsPresenter.isUploading()) {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // The pattern waits 500 ms and then vibrates 50 ms; -1 means it does not
                        // repeat.
                        vibrator.vibrate(new long[]{500L, 50L}, -1);
                        // Cycles the radius 5, 10, 15, 20; at 20 it is reset to 0 and then becomes
                        // 5 again.
                        if (searchRadius >= 20) {
                            searchRadius = 0;
                        }
                        searchRadius = searchRadius + 5;
                        updateLocationText();
                        // descView is refreshed before the report, so it already shows the new
                        // radius.
                        lbsPresenter.reportLocation(searchRadius);
                    }
                }
            }
        }
    }

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String message) {
		runOnUiThread(new LBSToastRunnable(this, message));
	}

	@Override
	public void showLoading() {
		runOnUiThread(new LBSShowDialogRunnable(this));
	}

	@Override
	public void hideLoading() {
		runOnUiThread(new LBSDismissDialogRunnable(this));
	}
}
