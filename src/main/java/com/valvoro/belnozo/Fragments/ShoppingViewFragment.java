/*
 * Shows products of one category, or of a text search, in two columns that fill a page of ten at a
 * time as the user scrolls down and reload from page one on pull-to-refresh. requestProducts picks
 * the service call from the category id and wraps the answer in a listener tagged with
 * requestNumber, so only the latest request reaches onConversionSuccess or the error handlers.
 * Those append to listProducts and record in currentListStart where the new page begins, and
 * loadProducts inflates only the new items. isRequest blocks a further page or refresh while one
 * is in flight, and isRefresh makes the next success replace the list instead of extending it.
 */
package com.valvoro.belnozo.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.ImageDownloader.ImageLoader;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;
import com.valvoro.belnozo.ProductActivity;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.ViewCustom.ObservableScrollView;
import com.valvoro.belnozo.ViewCustom.RefreshAnimation;
import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;

import java.util.ArrayList;

/**
 * Acts as its own scroll, click, category, search and conversion listener; the conversion methods
 * are also reached through the filtering listener built in requestProducts.
 */
public class ShoppingViewFragment extends Fragment implements ObservableScrollView.ScrollViewListener,View.OnClickListener,BaseViewActivity.CategoryChanged,BaseViewActivity.SearchProducts,ConvertListObjectListener {
	
	/**
	 * Pixels taken from half the screen width to size each product image; a screen 1080 pixels
	 * wide gives 540 - 50 = 490.
	 */
	private static int PADDINGVIEW = 50;
	/**
	 * Page size sent with every service call, also used to work out the page to resume from after
	 * a failed refresh.
	 */
	private static final int NUMBER_OF_PRODUCTS_ONREQUEST = 10;
	
	private View rootView;

	private LinearLayout gridProductLeft;
	private LinearLayout gridProductRight;
	
	private ObservableScrollView scrollView;
	
	/**
	 * Products in display order; each card's tag is its index here, so this list and the two
	 * columns must always be cleared together, as cleanAllProducts does.
	 */
	public ArrayList<Product> listProducts;
	
	private Category category;
	
	/**
	 * True from requestProducts until a success or an error arrives; while set, reaching the
	 * bottom or pulling to refresh sends nothing.
	 */
	private Boolean isRequest = false;

	private ImageLoader imageLoader;
	
	/**
	 * Index of the first product not yet inflated; loadProducts starts there, and zero together
	 * with an empty list means nothing was found.
	 */
	private int currentListStart;
	
	private RefreshAnimation refreshAnimation;
	private View progress;
	
	private ProgressBar progressRefresh;
	private TextView progressTitle;
	private TextView notFound;
	/**
	 * Set by a pull-to-refresh so that the next success clears the old list before appending page
	 * one.
	 */
	private Boolean isRefresh = false;
	/**
	 * 1-based page asked for next; raised on reaching the bottom, and reset to 1 on refresh,
	 * category change or search.
	 */
	private int pageIndex;
	/**
	 * Counts the page requests made; each answer carries the number it was sent under.
	 */
	private int requestNumber;
	/**
	 * Text sent to the search call while the category id is -1000.
	 */
	private String searchParameters;
	
	/**
	 * Height given to every product image, computed once in getDiplayWidth.
	 */
	private int imageWidth;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Any failure while building the view sends the user to LauncherActivity and closes the
        // host activity; the method then returns whatever the superclass gives.
        try {
        	rootView = inflater.inflate(R.layout.view_shopping,
    				container, false); 
        	
        	imageLoader = new ImageLoader(getActivity());
        	 
        	currentListStart=0;
        	pageIndex = 1;
        	// The category must be in the arguments under the Category class's toString key;
        	// missing arguments throw and land in the catch below.
        	category = (Category) this.getArguments().getSerializable(
 					Category.class.toString());
        	
        	listProducts = new ArrayList<Product>();
        	
        	// The progress and not-found views must be found before requestProducts, which shows
        	// and hides them.
        	setTextViewAndProgressBar();
        	
        	loadGridView();
    		
        	requestProducts();
			
			((BaseViewActivity) getActivity()).setCategoryChanged(this);
			
			((BaseViewActivity) getActivity()).setSearchProducts(this);
			
        	
        	return rootView;
        } catch (Exception e) {
        	startActivity(new Intent(getActivity(),LauncherActivity.class));
	          getActivity().finish();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    private void setTextViewAndProgressBar(){
    	refreshAnimation = (RefreshAnimation) rootView
    			.findViewById(R.id.view_shopping_refreshAnimation);
    	refreshAnimation.setColor(Color.parseColor(OpenCartConstants
				.getStoreColor(getActivity())));
    	refreshAnimation.setDisplayMetrics(getResources().getDisplayMetrics());
    	// Starts at size zero so the refresh indicator shows nothing until the user pulls.
    	refreshAnimationSize(0);
    	
    	Typeface fontLight = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-LightItalic.ttf");
    	
    	notFound = (TextView) rootView.findViewById(R.id.view_shopping_productsnotfound);
    	notFound.setTypeface(fontLight);
    	progress = rootView.findViewById(R.id.view_shopping_view_progress);
    	progressTitle = (TextView) rootView.findViewById(R.id.view_shopping_view_progress_title);
    	progressTitle.setTypeface(fontLight);
    	progressTitle.setText("carregando");
    	
    	progressRefresh = (ProgressBar) rootView.findViewById(R.id.view_shopping_pull_refresh_progress);
	 	progressRefresh.setVisibility(View.GONE);
	}
    
	
	
	private void requestProducts(){
		progress.setVisibility(View.VISIBLE);
		notFound.setVisibility(View.GONE);
		
		isRequest = true;
		
		// Only the latest request's answer reaches the list; one for an earlier category or
		// search is dropped.
		final int request = ++requestNumber;
		ConvertListObjectListener listener = new ConvertListObjectListener() {
			@Override
			public void onConversionSuccess(ArrayList<?> results) {
				if (request == requestNumber)
					ShoppingViewFragment.this.onConversionSuccess(results);
			}

			@Override
			public void onConversionError(String message) {
				if (request == requestNumber)
					ShoppingViewFragment.this.onConversionError(message);
			}

			@Override
			public void onConnectionError(String message) {
				if (request == requestNumber)
					ShoppingViewFragment.this.onConnectionError(message);
			}
		};
		
		// Id 0 asks for all products, -1000 for the search text, and any other id for that
		// category; all three take the same page number and page size.
		if(category.getId().equals("0")){
			ServiceApiMapper.getApi(getActivity()).getAllProducts(listener,pageIndex, NUMBER_OF_PRODUCTS_ONREQUEST);
		}else if(category.getId().equals("-1000")){
			ServiceApiMapper.getApi(getActivity()).getProductBySearch(searchParameters, listener,pageIndex, NUMBER_OF_PRODUCTS_ONREQUEST);
		}else{
			ServiceApiMapper.getApi(getActivity()).getProductsByCategoryID(category,listener,pageIndex, NUMBER_OF_PRODUCTS_ONREQUEST);
		}
	}
	
	private void loadGridView(){
		scrollView = (ObservableScrollView) rootView.findViewById(R.id.layout_scroll_root);
		scrollView.setScrollViewListener(this);
		gridProductLeft = (LinearLayout) rootView.findViewById(R.id.layout_column_left);
		gridProductRight = (LinearLayout) rootView.findViewById(R.id.layout_column_right);
		getDiplayWidth();
	}
	
	private void getDiplayWidth(){
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// A screen 720 pixels wide gives 360 - 50 = 310 pixels per image.
		imageWidth = (displaymetrics.widthPixels / 2) - PADDINGVIEW;	     
	}
	
	private void loadProducts(){
		View convertView;
	    
		LinearLayout viewRoot;
		
		// Walks only the items added since the last call; even indexes go left and odd ones right,
		// so index 5 becomes the third card of the right column.
		for (int auxCont = currentListStart ; auxCont < listProducts.size() ; auxCont++) {
			if(auxCont % 2 ==  1){
				viewRoot = gridProductRight;
			}else{
				viewRoot = gridProductLeft;
			}
			
			LayoutInflater inflate = getActivity().getLayoutInflater();
		
			 convertView = inflate.inflate(R.layout.view_product_icon, viewRoot, false);
			 // The tag is the list index that onClick reads back.
			 convertView.setTag(auxCont);
			 convertView.setOnClickListener(this);
			 
			 Typeface fontLight = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-LightItalic.ttf");
			 
			 ImageView productImage = (ImageView) convertView.findViewById(R.id.product_image);
			 ViewGroup.LayoutParams params = productImage.getLayoutParams();
			 // Image height is set to imageWidth so every card's image area has the same height.
			 params.height = imageWidth;
			 productImage.setLayoutParams(params);
			 
			 TextView productName = (TextView) convertView.findViewById(R.id.product_name);
			 TextView productPriceOlder = (TextView) convertView.findViewById(R.id.product_price_older);
			 TextView productPriceNew = (TextView) convertView.findViewById(R.id.product_price_new);
			 
			 productName.setTypeface(fontLight);
			 productPriceOlder.setTypeface(fontLight);
			 productPriceNew.setTypeface(fontLight,Typeface.BOLD);
			 
			 productPriceNew.setTextColor(Color.parseColor(OpenCartConstants
						.getStoreColor(getActivity())));
			 
			 productPriceOlder.setPaintFlags(productPriceOlder.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			 
			 productName.setText(listProducts.get(auxCont).getName());
			 
			 // With a special price, the new-price field shows it and the struck-through field
			 // shows the regular price; a zero amount shows the on-request text instead. Prices
			 // are parsed as doubles, so a non-numeric string throws, which onConversionSuccess
			 // turns into the connection-error dialog.
			 if(listProducts.get(auxCont).getSpecialPrice() != null){
				 Double priceValue = Double.parseDouble(listProducts.get(auxCont).getPrice());
				 Double specialPriceValue = Double.parseDouble(listProducts.get(auxCont).getSpecialPrice());
				 
				 if(specialPriceValue == 0){
					 productPriceNew.setText(getResources().getString(R.string.on_request));
				 }else{
					 productPriceNew.setText(HelperText.convertFloatToMoneyFormat(specialPriceValue));
				 }
				 
				 productPriceOlder.setText(HelperText.convertFloatToMoneyFormat(priceValue));
			 }else{
				 // Without a special price the old-price field is never given text here.
				 Double priceValue = Double.parseDouble(listProducts.get(auxCont).getPrice());
				
				 if(priceValue == 0){
					 productPriceNew.setText(getResources().getString(R.string.on_request));
				 }else{
					 productPriceNew.setText(HelperText.convertFloatToMoneyFormat(priceValue));
				 }
			 }
			 
			 // Only the first image is shown; a product without images gets the placeholder
			 // drawable.
			 if(listProducts.get(auxCont).getImages().size() > 0){
				 imageLoader.DisplayImage(listProducts.get(auxCont).getImages().get(0),productImage);
			 }else{
				 productImage.setImageResource(R.drawable.open_cart_no_image);
			 }
			 
			 viewRoot.addView(convertView);
			 
			 DisplayMetrics metrics = getResources().getDisplayMetrics();
			 // Each new card slides up from one screen height below into place over 600 ms.
			 Animation anim = new TranslateAnimation(0, 0, metrics.heightPixels, 0);
			 anim.setDuration(600);
			 convertView.startAnimation(anim);
		}
	}
	
	private void callProductScreen(Product product){
		Intent intent = new Intent(getActivity(), ProductActivity.class);
		Bundle b = new Bundle();
		// The product travels serialized under the key product.
		b.putSerializable("product", product);
		intent.putExtras(b);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}
	
	@Override
	public void onClick(View v) {
		// The tag is turned back into an index into listProducts as it is now, which stays correct
		// only because the list and the columns are cleared together.
		callProductScreen(listProducts.get(Integer.parseInt(String.valueOf(v.getTag()))));
	}
	

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int PosX,
			int PosY, int PosOldX, int PosOldY) {
		// Any scroll shrinks the refresh indicator back to nothing.
		refreshAnimationSize(0);
	}

	@Override
	public void onScrollBottom(ObservableScrollView scrollView, int PosX, int PosY) {
		
		// Ignored while a request is in flight, so pages are asked for one at a time and pageIndex
		// rises only when a request is actually sent.
		if (!isRequest){
			pageIndex++;
			requestProducts();
		}
	}

	@Override
	public void onScrollRefresh(ObservableScrollView scrollView) {
		// The indicator spins even when a request is already running; only the reload itself is
		// skipped then.
		refreshAnimationSize(0);
		refreshAnimation.startAnimation();
		if (!isRequest) {
			isRefresh = true;
			// The old list stays on screen until page one arrives; onConversionSuccess clears it
			// then because isRefresh is set.
			currentListStart = 0;
			pageIndex = 1;
			requestProducts();
		}
	}
	
	/**
	 * Views, list, start index and page return to their first state together; category and search
	 * text are left to the caller.
	 */
	private void cleanAllProducts(){
		gridProductLeft.removeAllViews();
		gridProductRight.removeAllViews();
		
		listProducts = new ArrayList<Product>();
		currentListStart = 0;
		pageIndex = 1;
	}

	@Override
	public void onCategoryChanged(Category category) {
		// Clearing first, with requestNumber advanced in requestProducts, means a late answer for
		// the old category is dropped instead of mixed in.
		cleanAllProducts();
		this.category = category;
		requestProducts();
	}

	@Override
	public void onProductSearch(String description) {
		cleanAllProducts();
		
		// A search goes through a synthetic category with id -1000, which requestProducts routes
		// to the search call.
		category = new Category();
		category.setName(description);
		category.setId("-1000");
		searchParameters = description;
		
		requestProducts();
	}

	@Override
	public void onScrollTouchToRefresh(ObservableScrollView scrollView,
			float percentPull, int percentScroll) {
		// The indicator's size follows how far the user has pulled.
		refreshAnimationSize(percentPull);
		
	}

	@Override
	public void onScrollTouchToRefreshCancel(ObservableScrollView scrollView) {
		refreshAnimationSize(0);
		
	}
	
	public void refreshAnimationSize(float percentPull){
		refreshAnimation.setSize(percentPull);
		refreshAnimation.invalidate();
	}

	@Override
	public void onConnectionError(String message) {
		// Ends the request as a failed page does; nothing is said to be missing.
		onConversionError(message);
		// Hidden after onConversionError may have shown it, so a network failure shows only the
		// dialog.
		notFound.setVisibility(View.GONE);
		Dialogs.connectionError(getActivity());
	}

	/**
	 * After a failed refresh with 25 products kept, pageIndex becomes (25 + 9) / 10 = 3, so the
	 * next bottom scroll asks for page 4.
	 */
	@Override
	public void onConversionError(String message) {
		progressRefresh.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		refreshAnimation.stopAnimation();
		isRequest = false;
		// A failed refresh keeps the old list, so paging goes on after its last page.
		if (isRefresh)
			pageIndex = (listProducts.size() + NUMBER_OF_PRODUCTS_ONREQUEST - 1) / NUMBER_OF_PRODUCTS_ONREQUEST;
		isRefresh = false;
		
		// The not-found text shows only when the list is still empty.
		if(currentListStart == 0 && listProducts.size() == 0){
			notFound.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onConversionSuccess(ArrayList<?> results) {
		progressRefresh.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		isRequest = false;
		refreshAnimation.stopAnimation();
		
		// A refresh replaces the list only once page one has arrived; cleanAllProducts also resets
		// pageIndex to 1, which matches the page just received.
		if(isRefresh){
			cleanAllProducts();
			isRefresh = false;
		}
		
		ArrayList<Product> products = (ArrayList<Product>) results;
	
		// The old size becomes the start index so loadProducts inflates just this page; with 10
		// shown and 10 new, start is 10 and items 10 to 19 are built.
		currentListStart = listProducts.size();
		listProducts.addAll(products);
		
		
		if(currentListStart == 0 && listProducts.size() == 0){
			notFound.setVisibility(View.VISIBLE);
		}else{
			// A failure while building cards shows the connection dialog; cards added before the
			// failure stay on screen.
			try {
				loadProducts();
			} catch (Exception e) {
				Dialogs.connectionError(getActivity());
			}
		}
		
	}
	
}
