/*
 * Shows a list of hot tracks near the current location, with buttons that open the album-and-track
 * search and the map search. When the list reports a load failure, an error banner slides down
 * over it. onCreateView wires the buttons, gives the list a nearby-hot search condition built from
 * LocationManager's current location, and starts the first load at once. Errors pass from the list
 * through DataErrorListener to showErrorToast, which needs the banner's measured height; until
 * layout has produced one, a one-shot layout listener waits and then calls it again.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.interfaces.IDataError;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumAndTrackSearchActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TrackMyClaudListView;

public class NearbyFragment extends BaseFragment {
	
	TrackMyClaudListView trackListView;
	TextView errorToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_nearby, container, false);
        
        //轨迹宝典搜索
        view.findViewById(R.id.lyTrackAlbumSearch).setOnClickListener(new TrackAlbumSearchClickListener(this));
        //地图搜索
        view.findViewById(R.id.btnMapSearch).setOnClickListener(new MapSearchClickListener(this));
        
        trackListView = (TrackMyClaudListView) view.findViewById(R.id.lvClaud);
        errorToast = (TextView) view.findViewById(R.id.tvErrorToast);
        // The error listener is set before loadData so that a failure of the very first load also
        // reaches the banner.
        trackListView.setDataErrorListener(new DataErrorListener(this));
        //首先加载默认最热轨迹数据
        trackListView.setSearchCondition(MyTrackSearchCondition.createNearbyHotSearchCondition(LocationManager.getInstance().getCurrentLocation(), null));
        trackListView.loadData();
        return view;
    }
    
    
	/**错误提示的显示动画
	 * @param errorMsg
	 */
	final void showErrorToast(String errorMsg){
		// getMeasuredHeight stays 0 until the first measure pass, which can still be pending when
		// an early load fails.
		int height = errorToast.getMeasuredHeight();//获取控件映射的高度
		if(height < 1){//若高度映射为0，则添加监听，当映射完成后，再从顶部往下移动
			// ErrorToastLayoutListener runs after the next layout pass, removes itself, and calls
			// back here with the same message.
			errorToast.getViewTreeObserver().addOnGlobalLayoutListener(new ErrorToastLayoutListener(this, errorMsg));
		}else{
			// The down animation moves the banner from one full height above its place to its
			// place; up is the reverse. Both run 300 ms, and fillAfter keeps the end position, so
			// after up the banner stays shifted out of sight while still VISIBLE.
			TranslateAnimation down = new TranslateAnimation(0, 0, -height, 0);
			down.setDuration(300);
			down.setFillAfter(true);
			TranslateAnimation up = new TranslateAnimation(0, 0, 0, -height);
			up.setDuration(300);
			up.setFillAfter(true);
			
			errorToast.setText(errorMsg);
			// Visibility is set only on the first error; later errors reuse the banner, which up
			// has moved out of sight.
			if(errorToast.getVisibility() != View.VISIBLE)
				errorToast.setVisibility(View.VISIBLE);
			errorToast.startAnimation(down);
			
			// The delay counts from the start of the down slide: 300 ms sliding in, about 1200 ms
			// at rest, then a 300 ms slide up.
			errorToast.postDelayed(new ErrorToastHideTask(this, up), 1500);//1500毫秒后再让其移动到上面
		}
    }

    /**
     * Opens the track and album search.
     */
    private static class TrackAlbumSearchClickListener implements View.OnClickListener {
        private final NearbyFragment fragment;

        TrackAlbumSearchClickListener(NearbyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(fragment.getActivity(), AlbumAndTrackSearchActivity.class));
        }
    }

    /**
     * Opens the map track search at the current location.
     */
    private static class MapSearchClickListener implements View.OnClickListener {
        private final NearbyFragment fragment;

        MapSearchClickListener(NearbyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            TrackMapSearchActivity.startAtCurrentLocation(fragment.getActivity());
        }
    }

    /**
     * Shows a list load error in the slide-down banner.
     */
    private static class DataErrorListener implements IDataError {
        private final NearbyFragment fragment;

        DataErrorListener(NearbyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void error(String info) {
            fragment.showErrorToast(info);
        }
    }

    /**
     * Runs the banner animation once the banner has been measured, then stops listening.
     */
    private static class ErrorToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final NearbyFragment fragment;
        private final String errorMsg;

        ErrorToastLayoutListener(NearbyFragment fragment, String errorMsg) {
            this.fragment = fragment;
            this.errorMsg = errorMsg;
        }

        @Override
        public void onGlobalLayout() {
            // Removing the listener first stops later layout passes from replaying the banner.
            // showErrorToast adds a new listener if the height is still below 1.
            fragment.errorToast.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.showErrorToast(errorMsg);
        }
    }

    /**
     * Slides the banner back up.
     */
    private static class ErrorToastHideTask implements Runnable {
        private final NearbyFragment fragment;
        private final TranslateAnimation up;

        ErrorToastHideTask(NearbyFragment fragment, TranslateAnimation up) {
            this.fragment = fragment;
            this.up = up;
        }

        @Override
        public void run() {
            // Uses the up animation built in the same showErrorToast call, so it covers the same
            // height as the slide down.
            fragment.errorToast.startAnimation(up);
        }
    }
 }
