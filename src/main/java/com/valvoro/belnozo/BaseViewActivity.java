/*
 * Hosts the main shopping screen: a three-page ViewPager with a left category menu, a central
 * product page and a right menu, plus a custom action bar and a cart button. The category list
 * comes from saved state or the launching intent, and its first item becomes the current category
 * shown in the bar and passed to the product page. The private adapter creates the pages and
 * listens to them, passing menu choices and searches on to the CategoryChanged and SearchProducts
 * listeners set from outside. setActionBarItemSelect keeps bar highlight, analytics screen, cart
 * clickability and page in step.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Fragments.LeftMenuFragment;
import com.valvoro.belnozo.Fragments.RightMenuFragment;
import com.valvoro.belnozo.Fragments.ShoppingViewFragment;
import com.valvoro.belnozo.PopUpMenu.DropDownMenu;
import com.valvoro.belnozo.Util.ConstantsApp;
import com.valvoro.belnozo.Util.HelperImage;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Category;

import java.util.ArrayList;

public class BaseViewActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * The center arrow is shown only when the current category has at least this many children;
	 * setDropDownMenu uses the matching test size > 1.
	 */
	private static final int NUMBER_OF_CHILDREN_TO_SHOW = 2;

	/**
	 * Page count returned by the adapter; the three constants below are the page positions and
	 * also the cases of setActionBarItemSelect.
	 */
	public static final int NUMBER_OF_VIEWS = 3;
	public static final int LEFTMENU = 0;
	public static final int SHOPPING = 1;
	public static final int RIGHTMENU = 2;

	private AdapterFragments adapter;

	private CategoryChanged categoryChanged;
	private SearchProducts searchProducts;

	/**
	 * Indexed by the position reported by the left menu in onCategorySeleted.
	 */
	public ArrayList<Category> categories;

	/**
	 * Current category: starts as categories.get(0), is replaced by menu choices and by a
	 * placeholder during a search, and is what the bar title and the product page show.
	 */
	private Category category;

	private ViewPager viewPager;
	private View centerLayoutBar;
	private ImageView leftButtonBar;
	private TextView centerTextBar;
	private ImageView rightButtonBar;
	private ImageView centerButtonBar;

	private Fragment leftMenuFragment;
	private Fragment shoppingFragment;
	private Fragment rightMenuFragment;

	private ImageView buttonCart;

	private DropDownMenu dropDownMenu;

	/**
	 * True during the short window after a first back press on the product page; a second press
	 * within it closes the screen.
	 */
	private Boolean backPressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BugSenseHandler.initAndStartSession(BaseViewActivity.this,
				"BUGSENSE_API_KEY");
		try {
			setContentView(R.layout.activity_main_view);
			inicialize(savedInstanceState);
		} catch (Exception e) {
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}

	}

	@Override
	protected void onStart() {
		// Runs on each return to this screen, so a login made in another screen shows the cart
		// button once the user comes back.
		if (ServiceStorageUser.getInstance().userIsLogged(
				BaseViewActivity.this)) {
			buttonCart.setVisibility(View.VISIBLE);
		} else {
			buttonCart.setVisibility(View.INVISIBLE);
		}
		super.onStart();
	}

	private void setActionBar() {
		Typeface fontMuseo = Typeface.createFromAsset(getAssets(),
				"Museo500-Regular 2.otf");

		centerLayoutBar = findViewById(R.id.action_bar_view_layout_center);
		leftButtonBar = (ImageView) findViewById(R.id.action_bar_view_icon_left);
		rightButtonBar = (ImageView) findViewById(R.id.action_bar_view_icon_right);
		centerButtonBar = (ImageView) findViewById(R.id.action_bar_view_icon_center);
		centerTextBar = (TextView) findViewById(R.id.action_bar_view_text_center);

		centerTextBar.setTypeface(fontMuseo);
		centerTextBar.setText(category.getName());

		leftButtonBar.setOnClickListener(this);
		rightButtonBar.setOnClickListener(this);
		centerLayoutBar.setOnClickListener(this);
		// A category with one child shows no arrow and gets no drop-down; with three children both
		// appear.
		if (category.getChildrens().size() < NUMBER_OF_CHILDREN_TO_SHOW) {
			centerButtonBar.setVisibility(View.INVISIBLE);
		} else {
			centerButtonBar.setVisibility(View.VISIBLE);
		}
		setDropDownMenu();
	}

	private void setDropDownMenu() {
		// Without this the dropDownMenu field stays null; onClick guards its Show call with the
		// same size test.
		if (category.getChildrens().size() > 1) {
			dropDownMenu = new DropDownMenu(BaseViewActivity.this,
					category.getChildrens());
			dropDownMenu
					.setOnItemClick(new DropDownMenu.DropDownOnItemClick() {

						@Override
						public void dropDownOnItemClick(int position) {
							onSubCategorySeleted(position);
						}
					});
		}

	}

	@SuppressLint("HandlerLeak")
	private void inicialize(Bundle savedInstanceState) {

		backPressed = false;
		// A recreated activity reads the list it saved; a fresh start requires a "categories"
		// extra in the launching intent.
		if (savedInstanceState != null) {
			categories = (ArrayList<Category>) savedInstanceState
					.getSerializable("categories");
		} else {
			categories = (ArrayList<Category>) getIntent().getExtras()
					.getSerializable("categories");
		}
		if (categories.size() != 0) {
			category = categories.get(0);
		} else {
			// With an empty list no category is chosen, and the dialog's handler sends the user
			// back to LauncherActivity.
			Dialogs.connectionError(BaseViewActivity.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					startActivity(new Intent(BaseViewActivity.this,
							LauncherActivity.class));
					finish();
					super.handleMessage(msg);
				}
			});
		}
		startView();

	}

	private void startView() {
		buttonCart = (ImageView) findViewById(R.id.activity_main_cart_button);
		buttonCart.setImageBitmap(HelperImage
				.createCartImage(BaseViewActivity.this));
		buttonCart.setOnClickListener(this);
		// setActionBar must follow the choice of category in inicialize because it reads that
		// category's name and children.
		setActionBar();
		adapter = new AdapterFragments(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewPagerBase);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(adapter);
		// Opens on the product page; setActionBarItemSelect also highlights the center item and
		// enables the cart.
		viewPager.setCurrentItem(SHOPPING);
		setActionBarItemSelect(SHOPPING);

	}

	private void onCategorySeleted(int indexOfArray) {
		// Only a different id rebuilds the bar and notifies the listener, so picking the current
		// category again does nothing.
		if (category.getId() != categories.get(indexOfArray).getId()) {
			category = categories.get(indexOfArray);
			setActionBar();
			if (categoryChanged != null) {
				categoryChanged.onCategoryChanged(category);
			}
		}
	}

	private void onSubCategorySeleted(int indexOfArray) {
		// Position 0 keeps the parent's name in the bar, yet the listener still receives
		// children.get(0) as for any other position.
		if (indexOfArray == 0) {
			centerTextBar.setText(category.getName());
		} else {
			centerTextBar.setText(category.getChildrens().get(indexOfArray)
					.getName());
		}
		if (categoryChanged != null) {
			categoryChanged.onCategoryChanged(category.getChildrens().get(
					indexOfArray));
		}
	}

	private class AdapterFragments extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener, MenuCategoriesOnItemSelected, SearchProducts {

		public AdapterFragments(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Cart alpha follows the swipe: leaving the product page with offset 0.3 gives 0.7,
			// coming from the left menu with offset 0.3 gives 0.3, and at rest it is 1 on the
			// product page but 0 on either menu.
			if (arg0 == SHOPPING) {
				if (arg2 == 0) {
					buttonCart.setAlpha(1f);
				} else {
					buttonCart.setAlpha(1 - arg1);
				}
			} else {
				buttonCart.setAlpha(arg1);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			setActionBarItemSelect(arg0);
			// Each page change resets the product page's animation size to 0.
			if (shoppingFragment != null) {
				((ShoppingViewFragment) shoppingFragment).refreshAnimationSize(0);
			}
		}

		@Override
		public Fragment getItem(int arg0) {
			switch (arg0) {
			// The left menu gets the adapter itself as both its category-selection and its search
			// listener.
			case LEFTMENU:
				leftMenuFragment = new LeftMenuFragment();
				((LeftMenuFragment) leftMenuFragment)
						.setMenuCategoriesOnItemSelected(this);
				((LeftMenuFragment) leftMenuFragment).setSearchProducts(this);
				return leftMenuFragment;
			case SHOPPING:

				// Each creation of the product page logs a category view for the current category.
				GlobalEventTracker.getInstance().categoryView(
						BaseViewActivity.this, category);
				shoppingFragment = new ShoppingViewFragment();
				Bundle bundleShopping = new Bundle();
				// The key is Class.toString(), that is "class " followed by the full name of
				// Category; the product page must read the same key.
				bundleShopping.putSerializable(Category.class.toString(),
						category);
				shoppingFragment.setArguments(bundleShopping);
				return shoppingFragment;
			default:
				// Any position other than 0 and 1 lands here; with getCount at 3 that is only the
				// right menu.
				rightMenuFragment = new RightMenuFragment();
				Bundle bundleRight = new Bundle();
				rightMenuFragment.setArguments(bundleRight);
				return rightMenuFragment;
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fragment restored with the activity comes back without getItem, so it is kept and
			// joined to its listeners here too.
			Object fragment = super.instantiateItem(container, position);
			if (position == LEFTMENU) {
				leftMenuFragment = (Fragment) fragment;
				((LeftMenuFragment) leftMenuFragment).setMenuCategoriesOnItemSelected(this);
				((LeftMenuFragment) leftMenuFragment).setSearchProducts(this);
			} else if (position == SHOPPING) {
				shoppingFragment = (Fragment) fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return NUMBER_OF_VIEWS;
		}

		@Override
		public void onMenuCategoriesOnItemSelected(int indexOfArray) {
			viewPager.setCurrentItem(SHOPPING);
			onCategorySeleted(indexOfArray);
		}

		@Override
		public void onProductSearch(String productDescription) {
			// Switches to the product page first, even when no search listener is registered.
			viewPager.setCurrentItem(SHOPPING);

			if (searchProducts != null) {
				// search results are shown under a placeholder category
				category = new Category();
				category.setId("-1000");
				category.setName(productDescription);

				setActionBar();

				searchProducts.onProductSearch(productDescription);
			}

		}

	}

	/**
	 * Resets every bar item to the unselected color before setActionBarItemSelect colors the
	 * chosen one.
	 */
	private void setActionBarDisableItens() {
		leftButtonBar.setBackgroundColor(getResources().getColor(
				R.color.ACTION_BAR_NOT_SELECTED_ITEM));
		rightButtonBar.setBackgroundColor(getResources().getColor(
				R.color.ACTION_BAR_NOT_SELECTED_ITEM));
		centerButtonBar.setBackgroundColor(getResources().getColor(
				R.color.ACTION_BAR_NOT_SELECTED_ITEM));
		centerTextBar.setTextColor(getResources().getColor(
				R.color.ACTION_BAR_NOT_SELECTED_ITEM));
	}

	private void setActionBarItemSelect(int number) {
		setActionBarDisableItens();

		switch (number) {
		case LEFTMENU:
			leftButtonBar.setBackgroundColor(StoreConfig.getStoreColor());
			HelperAnalytics.sendApplicationScreenView(BaseViewActivity.this,
					"android_left_menu");
			// The cart reacts to taps only on the product page.
			buttonCart.setClickable(false);
			break;
		case RIGHTMENU:
			rightButtonBar.setBackgroundColor(StoreConfig.getStoreColor());
			HelperAnalytics.sendApplicationScreenView(BaseViewActivity.this,
					"android_right_menu");
			buttonCart.setClickable(false);
			break;
		case SHOPPING:
			centerButtonBar.setBackgroundColor(StoreConfig.getStoreColor());
			centerTextBar.setTextColor(StoreConfig.getStoreColor());
			HelperAnalytics.sendApplicationScreenView(BaseViewActivity.this,
					"android_all_products");
			buttonCart.setClickable(true);
			break;
		}
		// Also moves the pager, so tapping a bar icon changes page; swipes reach this method
		// through onPageSelected.
		viewPager.setCurrentItem(number);

	}

	@Override
	public void onClick(View v) {
		if (v == leftButtonBar) {
			setActionBarItemSelect(LEFTMENU);

		} else if (v == rightButtonBar) {
			setActionBarItemSelect(RIGHTMENU);

		} else if (v == buttonCart) {
			// Logged-out users go to the login screen with "isCart" set to true.
			if (ServiceStorageUser.getInstance().userIsLogged(
					BaseViewActivity.this)) {
				openCartActivity();
			} else {
				openLoginPage();
			}
		} else {
			// A tap on the center area opens the subcategory list only when the product page is
			// already showing; from a menu page the tap just returns to it.
			if (viewPager.getCurrentItem() == SHOPPING
					&& category.getChildrens().size() > 1) {
				dropDownMenu.Show(v);

			}

			setActionBarItemSelect(SHOPPING);
		}

	}

	private void openCartActivity() {
		Intent intentCart = new Intent(BaseViewActivity.this, CartActivity.class);
		startActivity(intentCart);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}

	private void openLoginPage() {
		Intent intentAccount = new Intent(BaseViewActivity.this,
				LoginAccountActivity.class);
		Bundle bundleLogin = new Bundle();
		bundleLogin.putBoolean("isCart", true);

		intentAccount.putExtras(bundleLogin);
		startActivity(intentAccount);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}

	public interface CategoryChanged {
		public abstract void onCategoryChanged(Category category);
	}

	public interface MenuCategoriesOnItemSelected {
		public abstract void onMenuCategoriesOnItemSelected(int indexOfArray);
	}

	public interface SearchProducts {
		public abstract void onProductSearch(String productDescription);
	}

	public CategoryChanged getCategoryChanged() {
		return categoryChanged;
	}

	public void setCategoryChanged(CategoryChanged categoryChanged) {
		this.categoryChanged = categoryChanged;
	}

	public SearchProducts getSearchProducts() {
		return searchProducts;
	}

	public void setSearchProducts(SearchProducts searchProducts) {
		this.searchProducts = searchProducts;
	}

	public void onBackPressed() {
		// Back from a side menu returns to the product page. On the product page it takes two
		// presses within 1.5 times ConstantsApp.TIMERSLEEP milliseconds: the first shows a toast
		// and sets backPressed, and the delayed task clears it.
		if (viewPager.getCurrentItem() != SHOPPING) {
			viewPager.setCurrentItem(SHOPPING);
		} else if (backPressed) {
			super.onBackPressed();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		} else {
			backPressed = true;
			Toast.makeText(BaseViewActivity.this, "Pressione voltar mais um vez para sair", Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backPressed = false;
				}
			}, (long) (ConstantsApp.TIMERSLEEP * 1.5f));

		}
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Saved so inicialize can rebuild from the bundle after recreation instead of from the
		// intent.
		savedInstanceState.putSerializable("categories", categories);
		super.onSaveInstanceState(savedInstanceState);
	}

}
