/*
 * Hosts the server list screen: a two-page ViewPager with all servers on page 0 and favorites on
 * page 1, kept in step with a two-button RadioGroup tab bar. initData builds both fragments from
 * the launching intent's selected server and wires them to each other, so favorite changes in one
 * list are forwarded to the other. Tab clicks move the pager, and pager swipes check the matching
 * tab; clearState resets both tab colors first. When a fragment reports a chosen server through
 * FragmentCallBack, the activity returns it as its result and closes.
 */
package com.dormetia.proxy.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityServerListNewBinding;
import com.dormetia.proxy.ui.ProductListActivity;
import com.dormetia.proxy.ui.adapter.ViewPagerAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPageActivity extends BaseActivity<ActivityServerListNewBinding> implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, FragmentCallBack {
    private List<Fragment> mList;
    private ViewPagerAdapter viewPagerAdapter;
    private FavoritesServerFragment favoriteServerFragment;
    private AllServerFragment allServerFragment;
    private CountryServerNodeModel mSelectServer;
    private boolean isActive;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_list_new;
    }

    @Override
    protected void setupView(@Nullable Bundle savedInstanceState) {
        // initData builds the pages first; a VIP state of 1 then hides the bottom button.
        initData();
        if (AppSettings.INSTANCE.getVipState() == 1) {
            binding.aceServerlistBottomBugvip.setVisibility(View.GONE);
        }
        binding.aceServerlistBottomBugvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ProductListActivity with referrer server_list, then reports the click to
                // three analytics services, with the free-time settings in the label.
                Intent intent = new Intent(getApplication(), ProductListActivity.class);
                intent.putExtra("referrer", "server_list");
                startActivity(intent);
                AnalyticsHelper.get().reportGuideEvent("serverlist_bottom", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                AppsflyerHelper.get().reportEnterBugVIPEvent("serverlist_bottom");
                ApiReportHelper.get().premiumGuideClick("serverlist_bottom", "server_list", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
            }
        });

    }

    @Override
    protected void setupData() {

    }

    private void initData() {
        // The launching intent must carry a server, because the mSelectServer.getFavorite() call
        // below throws NullPointerException without it.
        mSelectServer = (CountryServerNodeModel) getIntent().getSerializableExtra("server");
        isActive = getIntent().getBooleanExtra("isActive", false);
        mList = new ArrayList<>();
        favoriteServerFragment = new FavoritesServerFragment();
        allServerFragment = new AllServerFragment();
        Bundle data = new Bundle();
        data.putBoolean("isActive", isActive);
        data.putSerializable("mSelectServer", mSelectServer);
        // Favorite changes made in the all-servers list are forwarded to the favorites fragment's
        // getData.
        allServerFragment.setCallBack(new AllServerFragment.UpdateFavoritesStatus() {
            @Override
            public void favoritesNodeInfo(CountryServerNodeModel serverIdInfoModel, boolean favoritesStatus, boolean selectState) {
                favoriteServerFragment.getData(serverIdInfoModel, favoritesStatus, selectState);
            }
        });
        // Unfavorites made in the favorites list are forwarded to the all-servers fragment.
        favoriteServerFragment.setCallBack(new FavoritesServerFragment.CancelFavoritesStatus() {
            @Override
            public void cancelFavoritesNodeInfo(CountryServerNodeModel serverIdInfoModel, boolean favoritesStatus) {
                allServerFragment.getCancelFavorite(serverIdInfoModel, favoritesStatus);
            }
        });
        // The favorites fragment gets the arguments only when the selected server is a favorite;
        // otherwise it starts with no selection.
        if (mSelectServer.getFavorite()) {
            favoriteServerFragment.setArguments(data);
            allServerFragment.setArguments(data);
        } else {
            allServerFragment.setArguments(data);
        }
        // The add order fixes the page indices: 0 is all servers and 1 is favorites, matching tabs
        // one and two in the switch blocks below.
        mList.add(allServerFragment);
        mList.add(favoriteServerFragment);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList);
        binding.wallpaperRg.setOnCheckedChangeListener(this);
        binding.wallpaperVp.setAdapter(viewPagerAdapter);
        binding.wallpaperVp.addOnPageChangeListener(this);
        binding.wallpaperVp.setCurrentItem(0);
        binding.one.setTextColor(getResources().getColor(R.color.ace_5FACBB));
        binding.one.setChecked(true);
        // Bounds must be set explicitly because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the bounds already set on the drawable.
        Drawable drawable = getDrawable(R.drawable.pointer); //通过Activity获得资源
        drawable.setBounds(0, 0, 40, 6);
        binding.one.setCompoundDrawables(null, null, null, drawable);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both tabs are reset to the dim color first, so only the tab picked below is highlighted.
        clearState();
        switch (checkedId) {
            case R.id.one:
                binding.wallpaperVp.setCurrentItem(0);
                binding.one.setTextColor(getResources().getColor(R.color.ace_5FACBB));
                Drawable drawable1 = getDrawable(R.drawable.pointer); //通过Activity获得资源
                drawable1.setBounds(0, 0, 36, 6);
                binding.one.setCompoundDrawables(null, null, null, drawable1);

                Drawable drawable2 = getDrawable(R.drawable.point_false); //通过Activity获得资源
                drawable2.setBounds(0, 0, 36, 6);
                binding.two.setCompoundDrawables(null, null, null, drawable2);
                break;
            case R.id.two:
                binding.wallpaperVp.setCurrentItem(1);
                binding.two.setTextColor(getResources().getColor(R.color.ace_5FACBB));
                Drawable drawable3 = getDrawable(R.drawable.pointer); //通过Activity获得资源
                // Tab two's underline is drawn 80 wide, while tab one's is drawn 36 wide.
                drawable3.setBounds(0, 0, 80, 6);
                binding.two.setCompoundDrawables(null, null, null, drawable3);
                Drawable drawable4 = getDrawable(R.drawable.point_false); //通过Activity获得资源
                drawable4.setBounds(0, 0, 36, 6);
                binding.one.setCompoundDrawables(null, null, null, drawable4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step after a swipe; checking a button fires onCheckedChanged, which
        // sets the page again and redraws the underline drawables.
        clearState();
        switch (position) {
            case 0:
                ///默认全部
                binding.one.setChecked(true);
                binding.one.setTextColor(getResources().getColor(R.color.ace_5FACBB));
                break;
            case 1:
                binding.two.setChecked(true);
                binding.two.setTextColor(getResources().getColor(R.color.ace_5FACBB));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void clearState() {
        binding.one.setTextColor(getResources().getColor(R.color.ace_80FFFFFF));
        binding.two.setTextColor(getResources().getColor(R.color.ace_80FFFFFF));
    }

    @Override
    public void callbackFun(Bundle data) {
        Intent mIntent = new Intent();
        mIntent.putExtra("server", data.getSerializable("server"));
        mIntent.putExtra("auto", data.getBoolean("auto", false));
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
        finish();
    }
}
