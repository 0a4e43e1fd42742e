/*
 * Builds a side menu with the store logo, a cross-fading banner carousel, a search box and one row
 * per category taken from the hosting activity. onCreateView reads the activity's category list,
 * inflates the layout and calls setupView, which then calls setupViewSearch, which then calls
 * setListCategories. The carousel runs on a Handler: loadImageBanner sends the first message, and
 * each handled message swaps the two banner views and posts the next message after
 * ConstantsApp.TIMERSLEEP. onStop removes that message and onResume restarts it. Category taps and
 * searches go to listeners the activity sets through the setters, and are ignored while the
 * listener is null.
 */
package com.valvoro.belnozo.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.ImageDownloader.ImageLoader;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.belnozo.Util.ConstantsApp;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;

import java.util.ArrayList;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

	private final static int ANIMATION_TIME = 1000;
	/**
	 * Width-to-height ratio of the banner area. For example, a 1080 px wide screen gives a banner
	 * height of 1080 / (5/3) = 648 px.
	 */
	private final static float aspectBanner  = 5F/3F ;

	private View rootView;
	private ImageLoader imageLoader;

	private ArrayList<Category> categories;

	private EditText search;
	private Typeface gothamFontItalic;
	private Typeface gothamFont;
	private BaseViewActivity.SearchProducts searchProducts;

	/**
	 * Position in the store's banner list of the image shown last. The handler advances it and
	 * loadAnimateTrasition reads it.
	 */
	private int indexImage;
	/**
	 * Two views that take turns being visible. This stays null when the store has no banners, and
	 * the handler's null check then turns every message into a no-op.
	 */
	private ImageView[] bannerImages;
	private BaseViewActivity.MenuCategoriesOnItemSelected menuCategoriesOnItemSelected;

	@SuppressLint("HandlerLeak")
	private Handler mHandlerLoopingImage = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Cycles between the two banner views, then schedules the next swap
			if( StoreConfig.getStore().getBanners() != null && bannerImages != null ){
				// With 3 banners the index runs 1, 2, 0, 1. With a single banner, 1 equals the
				// size, so it wraps to 0 and the same image fades in again. The first message
				// comes right after loadImageBanner has shown index 0, so with two or more
				// banners, banner 1 replaces it at once.
				indexImage ++;
				if(indexImage == StoreConfig.getStore().getBanners().size()){
					indexImage = 0;
				}

				// Whichever view is visible fades out, and the hidden one gets the banner at
				// indexImage and fades in.
				if(bannerImages[0].getVisibility() == View.VISIBLE){
					loadAnimateTrasition(bannerImages[1], bannerImages[0]);
				}else{
					loadAnimateTrasition(bannerImages[0], bannerImages[1]);
				}

				// The delayed Runnable travels as a message with what 0, so removeMessages(0) in
				// onStop and onResume cancels it too.
				mHandlerLoopingImage.postDelayed(new Runnable()
				{
					@Override
					public void run() {
						mHandlerLoopingImage.sendEmptyMessage(0);
					}
				}, ConstantsApp.TIMERSLEEP);

			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// The cast requires the host to be a BaseViewActivity. Any exception while building
			// the view relaunches LauncherActivity and finishes the current activity.
			categories = ((BaseViewActivity) getActivity()).categories;
			rootView = inflater.inflate(R.layout.view_fragment_left_menu, container, false);
			imageLoader = new ImageLoader(getActivity());
			setupView();
			return rootView;
		} catch (Exception e) {
			startActivity(new Intent(getActivity(), LauncherActivity.class));
			getActivity().finish();
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	private void setupView() {
		ImageView imageLogo = ((ImageView) rootView.findViewById(R.id.view_fragment_left_menu_logo));
		if(StoreConfig.getStoreLogo() != null && StoreConfig.getStoreLogo().length() > 0){
			imageLoader.DisplayImage(StoreConfig.getStoreLogo(), imageLogo); 
		}else{
			imageLogo.setVisibility(View.GONE);
		}
		
		// Without banners the whole banner area is hidden and loadImageBanner never runs, so
		// bannerImages stays null.
		if( StoreConfig.getStore().getBanners() != null && StoreConfig.getStore().getBanners().size() > 0){
			loadImageBanner();
		}else{
			rootView.findViewById(R.id.view_fragment_left_menu_banner_layout).setVisibility(View.GONE);
		}

		setupViewSearch();
	}

	private void setupViewSearch() {
		gothamFontItalic =  Typeface.createFromAsset(getActivity().getAssets(), "Gotham-LightItalic.otf");

		search = (EditText) rootView.findViewById(R.id.view_fragment_left_search);
		search.setTypeface(gothamFontItalic);
		search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ENTER key-down counts. Returning false lets the key event continue to
				// the EditText's default handling.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)&&(event.getAction()==KeyEvent.ACTION_DOWN)) {

					// The query needs at least 3 characters, otherwise a short toast is shown. The
					// search is recorded with the event tracker before being forwarded, and both
					// are skipped when no listener is set.
					if(search.getText().toString().length() > 2){
						if(searchProducts != null){
							GlobalEventTracker.getInstance().productSearch(getActivity(), search.getText().toString());
							searchProducts.onProductSearch(search.getText().toString());
						}
					}else{
						Toast.makeText(getActivity(), "Pesquise a palavra completa", Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});

		setListCategories();
	}

	private void setListCategories() {
		gothamFont =  Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Light.otf");

		LinearLayout listView = (LinearLayout) rootView.findViewById(R.id.view_fragment_left_list_categories);
		for (int count = 0; count < categories.size(); count++) {
			View convertView = getActivity().getLayoutInflater().inflate(
					R.layout.view_fragment_left_menu_category_icon, listView, false);
			// The row index is stored as the tag, and onClick parses it back into a position in
			// categories.
			convertView.setTag(count);
			convertView.setOnClickListener(this);
			// The first row hides its divider so the list has no line above the top entry.
			if (count == 0) {
				convertView.findViewById(
						R.id.view_fragment_menu_category_icon_divider)
						.setVisibility(View.INVISIBLE);
			}

			TextView title = ((TextView) convertView
					.findViewById(R.id.view_fragment_menu_category_icon_title));
			title.setTypeface(gothamFont);
			title.setText(categories.get(count).getName());
			// Each row starts its own asynchronous request for a product image as its icon.
			downloadProductCategory((ImageView) convertView.findViewById(R.id.view_fragment_menu_category_icon_image) ,categories.get(count));
			listView.addView(convertView);
		}		
	}

	/**
	 * Uses the first image of the first returned product as the row icon. Empty results, products
	 * without images and both error callbacks leave the icon unset.
	 */
	private void downloadProductCategory(final ImageView image, Category category){
		ConvertListObjectListener listConvertListObjectListener = new ConvertListObjectListener() {

			@Override
			public void onConversionSuccess(ArrayList<?> results) {
				ArrayList<Product> auxProducts = (ArrayList<Product>) results;
				if(auxProducts != null && auxProducts.size() > 0 ){
					if(auxProducts.get(0).getImages().size() > 0 ){
						imageLoader.DisplayImage(auxProducts.get(0).getImages().get(0), image);
					}
				}
			}

			@Override
			public void onConversionError(String message) {

			}

			@Override
			public void onConnectionError(String message) {

			}
		};

		// The category id "0" is the all-products row; any other id asks for that category.
		if(category.getId().equals("0")){
			ServiceApiMapper.getApi(getActivity()).getAllProducts(listConvertListObjectListener, 1, 1);
		}else{
			ServiceApiMapper.getApi(getActivity()).getProductsByCategoryID(category, listConvertListObjectListener, 1, 1);
		}

	}

	/**
	 * Both fades last ANIMATION_TIME ms. The outgoing view is hidden and the incoming one loads
	 * the banner at indexImage before fading in.
	 */
	private void loadAnimateTrasition(View viewIn, View viewOut){
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		fadeOut.setDuration(ANIMATION_TIME);
		fadeIn.setDuration(ANIMATION_TIME);

		viewOut.startAnimation(fadeOut);
		viewOut.setVisibility(View.INVISIBLE);
		viewOut.invalidate();
		viewOut.requestLayout();

		imageLoader.DisplayImage( StoreConfig.getStore().getBanners().get(indexImage), (ImageView) viewIn);

		viewIn.startAnimation(fadeIn);
		viewIn.setVisibility(View.VISIBLE);
		viewIn.invalidate();
		viewIn.requestLayout();
			
	}

	private void loadImageBanner(){
		View viewLayoutBannner = rootView.findViewById(R.id.view_fragment_left_menu_banner_layout);
		ViewGroup.LayoutParams params = viewLayoutBannner.getLayoutParams();
	    // Gives the banner area a height derived from the screen width and aspectBanner, so the
	    // banner keeps its 5:3 shape on any width.
	    params.height = (int) (getResources().getDisplayMetrics().widthPixels/aspectBanner);
	    viewLayoutBannner.setLayoutParams(params);

		indexImage = 0;
		bannerImages  = new ImageView[2];
		bannerImages[0] = (ImageView) rootView.findViewById(R.id.view_fragment_left_menu_banner_1);
		bannerImages[1] = (ImageView) rootView.findViewById(R.id.view_fragment_left_menu_banner_2);

		bannerImages[0].setVisibility(View.VISIBLE);
		imageLoader.DisplayImage( StoreConfig.getStore().getBanners().get(indexImage), bannerImages[0]);

		bannerImages[1].setVisibility(View.INVISIBLE);

		// Starts the loop. The handled message advances the index and schedules the following
		// swap.
		mHandlerLoopingImage.sendEmptyMessage(0);
	}

	@Override
	public void onStop() {
		// Stops queued swap messages, the delayed Runnable among them, while the fragment is not
		// visible.
		mHandlerLoopingImage.removeMessages(0);
		super.onStop();
	}

	@Override
	public void onResume() {
		// Removing before sending keeps a single chain of swaps running. Without the removal, a
		// pending message plus the new one would make two interleaved loops.
		if(mHandlerLoopingImage != null){
			mHandlerLoopingImage.removeMessages(0);
			mHandlerLoopingImage.sendEmptyMessage(0);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if(menuCategoriesOnItemSelected != null){
			// The tag is the row index set in setListCategories, passed to the activity as the
			// selected category position.
			menuCategoriesOnItemSelected.onMenuCategoriesOnItemSelected(Integer.parseInt(String.valueOf(v.getTag())));
		}
	}

	public BaseViewActivity.MenuCategoriesOnItemSelected getMenuCategoriesOnItemSelected() {
		return menuCategoriesOnItemSelected;
	}

	public void setMenuCategoriesOnItemSelected(
			BaseViewActivity.MenuCategoriesOnItemSelected menuCategoriesOnItemSelected) {
		this.menuCategoriesOnItemSelected = menuCategoriesOnItemSelected;
	}

	public BaseViewActivity.SearchProducts getSearchProducts() {
		return searchProducts;
	}

	public void setSearchProducts(BaseViewActivity.SearchProducts searchProducts) {
		this.searchProducts = searchProducts;
	}


}
