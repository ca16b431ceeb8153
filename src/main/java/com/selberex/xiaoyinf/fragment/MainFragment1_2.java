/*
 * Builds a category screen from an auto-looping image banner that opens the share screen, a
 * horizontal strip of ten tags, and a ViewPager holding one MainFragment1 per tag. The tag strip
 * and the pager stay in sync: tapping a tag selects its page, and swiping marks the tag as checked
 * and scrolls the strip. initAdapterH must run before initFragment because the page count comes
 * from typeDataList.
 */
package com.selberex.xiaoyinf.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseFragment;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.activity.SearchActivity;
import com.selberex.xiaoyinf.activity.ShareActivity;
import com.selberex.xiaoyinf.adapter.ImageAdapter2;
import com.selberex.xiaoyinf.adapter.TagAdapter;
import com.selberex.xiaoyinf.model.TypeData;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainFragment1_2 extends BaseFragment {
  private Banner mBannerRed;
  private RecyclerView rvListH;
  private ViewPager vpContet;
  private List<TypeData> typeDataList;
  private TagAdapter tagAdapter;
  private List<Fragment> fragments;
  private int type;
  private int oldPosition=0;
  private String uploadUrl;

  public MainFragment1_2() {
  }

  /**
   * The type is stored in the arguments so initData can read it after the fragment is recreated.
   */
  public MainFragment1_2(int type) {
    this.type = type;
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    setArguments(bundle);
  }

  @Override
  protected int setLayout() {
    return R.layout.fragment_main_fragment1_2;
  }


  @Override
  protected void initView() {
    mBannerRed = fvbi(R.id.img_red);
    rvListH = fvbi(R.id.rv_list_h);
    vpContet = fvbi(R.id.vp_content);

  }

  @Override
  protected void initData() {
    type = getArguments().getInt("type");
    initRed();
    initAdapterH();
    initFragment();

  }

  @Override
  protected void initClick() {
    // The search field acts only as a button that opens SearchActivity.
    fvbi(R.id.edt_search).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toClass(SearchActivity.class);
      }
    });
  }

  private void initRed() {
    List<Integer> list = new ArrayList<>();
    list.add(R.mipmap.icon_book_1_bg);
    list.add(R.mipmap.icon_book_2_bg);
    list.add(R.mipmap.icon_book_3_bg);
    list.add(R.mipmap.icon_book_4_bg);
    if (list.size() > 0) {
      ImageAdapter2 myImageAdaper = new ImageAdapter2(mContext, list, new ImageBannerListener() {
        @Override
        public void click(int position) {
          toClass(ShareActivity.class);
        }
      });
      mBannerRed.setAdapter(myImageAdaper);
      // Any banner image opens ShareActivity, whatever its position.
      mBannerRed.isAutoLoop(true);
      mBannerRed.start();
    }
  }

  private void initAdapterH() {
    typeDataList = new ArrayList<>();

    // Only the first tag starts checked, which matches the pager's first page.
    typeDataList.add(new TypeData("异能", true));
    typeDataList.add(new TypeData("都市", false));
    typeDataList.add(new TypeData("总裁", false));
    typeDataList.add(new TypeData("奇幻", false));
    typeDataList.add(new TypeData("搞笑", false));
    typeDataList.add(new TypeData("悬疑", false));
    typeDataList.add(new TypeData("古风", false));
    typeDataList.add(new TypeData("穿越", false));
    typeDataList.add(new TypeData("玄幻", false));
    typeDataList.add(new TypeData("恐怖", false));
    tagAdapter = new TagAdapter(typeDataList);
    rvListH.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    rvListH.setAdapter(tagAdapter);
    tagAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clear every tag and then check one, so exactly one tag is marked.
        for (TypeData data : typeDataList) {
          data.setCheck(false);
        }
        typeDataList.get(position).setCheck(true);
        tagAdapter.notifyDataSetChanged();
        // Changing the page also fires onPageSelected, which repeats the check update and scrolls
        // the strip.
        vpContet.setCurrentItem(position);
      }
    });
  }

  private void initFragment() {
    fragments = new ArrayList<>();
    for (TypeData data : typeDataList) {
      // Every page gets this fragment's type rather than its tag index, so all pages request the
      // same classType.
      MainFragment1 fragment = new MainFragment1(type);
      fragments.add(fragment);
    }
    FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),fragments);
    vpContet.setAdapter(fragmentAdapter);
    // A limit above the ten pages keeps every page alive once it is created, so loaded grids are
    // not rebuilt.
    vpContet.setOffscreenPageLimit(21);
    vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        for (TypeData data : typeDataList) {
          data.setCheck(false);
        }
        typeDataList.get(position).setCheck(true);
        // Moving forward scrolls the strip two tags ahead, so going from 3 to 4 scrolls to 6;
        // positions 8 and 9 do not scroll. Moving backward scrolls two tags behind when the
        // position is above 2, so going from 5 to 4 scrolls to 2.
        if (oldPosition<position){
          if (position<typeDataList.size()-2){
            rvListH.smoothScrollToPosition(position+2);
          }
        }else{
          if (position>2){
            rvListH.smoothScrollToPosition(position-2);
          }
        }
        tagAdapter.notifyDataSetChanged();
        // Remembers the last page so the next selection can tell which way the user swiped.
        oldPosition=position;

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }
}
