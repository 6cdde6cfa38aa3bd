/*
 * Shows a product's reviews inside a goods detail screen, with a grid of review-type filters above
 * a paged list of reviews. initData reads the goods id and cart count from the arguments and
 * requests the filter types. When they arrive, the first filter is selected and its page 1 is
 * fetched. Tapping a filter clears the list and restarts at page 1, and scrolling to the end asks
 * for the next page. curPage and commentTypeId are shared by these paths, and each request's
 * Disposable is collected in one container that is cleared when the view is destroyed.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.CommentAdapter;
import com.cyrenex.app.adapter.CommentConditionAdapter;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Comment;
import com.cyrenex.app.bean.CommentCondition;
import com.cyrenex.app.bean.CommentInfo;
import com.cyrenex.app.bean.CommentType;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.ui.GoodsDetailsGroupActivity;
import com.cyrenex.app.ui.ShopCarActivity;
import com.cyrenex.app.utils.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommentFragment extends BaseFragment {
    /**
     * Only the field matching the host's type is set in onAttach, and the title buttons act on
     * whichever one is non-null.
     */
    private GoodsDetailsActivity goodsDetailsActivity;
    private GoodsDetailsGroupActivity goodsDetailsGroupActivity;
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String CART_NUM = "CART_NUM";
    public static final String GOODS_ID = "GOODS_ID";
    @BindView(R.id.tv_title_name)
    TextView mTvTitle;
    @BindView(R.id.tv_title_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.rv_comments_condition)
    RecyclerView mRvCondition;
    @BindView(R.id.rv_comments)
    RecyclerView mRvComment;
    @BindView(R.id.layout_comment_empty)
    View mLayoutEmpty;


    /**
     * These lists are handed to the adapters in initView, so they are filled in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<CommentCondition> conditions = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private CommentConditionAdapter conditionAdapter;
    private String goodsId;
    /**
     * Id of the selected filter, sent with every page request; it stays null until the type list
     * arrives with a usable first id or a filter is tapped.
     */
    private String commentTypeId;
    /**
     * 1-based page of the latest request; load-more raises it before sending and onError lowers it
     * again.
     */
    private int curPage = 1;
    private final CompositeDisposable commentDisposables = new CompositeDisposable();

    /**
     * The goods id and cart count travel in the arguments bundle, which initData reads.
     */
    public static CommentFragment newInstance(String goodsId,int cartNum) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        bundle.putInt(CART_NUM,cartNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }


    @Override
    public void initView(View view) {
        // Filters are laid out four per row, and comments in a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        mRvCondition.setLayoutManager(manager);
        conditionAdapter = new CommentConditionAdapter(R.layout.item_comment_condition,conditions);
        mRvCondition.setAdapter(conditionAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        mRvComment.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(R.layout.item_comment_all,comments);
        mRvComment.setAdapter(commentAdapter);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        mTvTitle.setText(R.string.comment);
        // Relies on the fragment having been built through newInstance; otherwise getArguments()
        // returns null and this line throws.
        goodsId = getArguments().getString(GOODS_ID);
        // The request is asynchronous, and the first comment page is requested from its callback,
        // not here.
        getCommentsType(goodsId);
        int cartNum = getArguments().getInt(CART_NUM);
        mTvCartNum.setText(String.valueOf(cartNum));
        conditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection, so only the tapped item ends up selected. For example, tapping
                // position 2 of 4 leaves items 0, 1 and 3 unselected.
                for (int i = 0; i < conditionAdapter.getData().size(); i++) {
                    conditionAdapter.getData().get(i).setSelect(i == position);
                }
                conditionAdapter.notifyDataSetChanged();
                commentTypeId = conditionAdapter.getData().get(position).getCommentTypeId();
                // The old reviews are cleared before the new request so that results from two
                // filters are not mixed in one list.
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                curPage = 1;
                getComments(goodsId,commentTypeId,curPage);
            }
        });

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment stores the new page before the request. If page 3 fails, onError
                // sets curPage back to 2, so the next load-more asks for 3 again.
                getComments(goodsId,commentTypeId,++curPage);
            }
        },mRvComment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is neither type, both fields stay null and the back and cart buttons do
        // nothing.
        if (getActivity() instanceof GoodsDetailsActivity){
            goodsDetailsActivity = (GoodsDetailsActivity) getActivity();
        }
        if (getActivity() instanceof GoodsDetailsGroupActivity){
            goodsDetailsGroupActivity = (GoodsDetailsGroupActivity) getActivity();
        }
    }

    @OnClick({R.id.iv_title_back, R.id.iv_title_cart})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_title_back:
                // Going back hides the host's container holding this fragment and restores the
                // transparent status bar.
                if (null != goodsDetailsActivity){
                    goodsDetailsActivity.mLayoutContainer.setVisibility(View.GONE);
                    StatusBarUtils.transparencyBar(goodsDetailsActivity);
                }
                if (null != goodsDetailsGroupActivity){
                    goodsDetailsGroupActivity.mLayoutContainer.setVisibility(View.GONE);
                    StatusBarUtils.transparencyBar(goodsDetailsGroupActivity);
                }
                break;
            case R.id.iv_title_cart:
                if (goodsDetailsActivity != null) {
                    // With this host, a user who is not logged in leaves the method before the
                    // group-host check runs.
                    if (!goodsDetailsActivity.isLogin())
                        return;
                    startActivity(new Intent(goodsDetailsActivity, ShopCarActivity.class));
                }
                if (null != goodsDetailsGroupActivity){
                    if (goodsDetailsGroupActivity.isLogin()){
                        startActivity(new Intent(goodsDetailsGroupActivity,ShopCarActivity.class));
                    }
                }
                break;
        }
    }

    private void getCommentsType(final String goodsId) {
        // Results are observed on the main thread, so the callbacks can touch the adapters and
        // views directly.
        CatkingClient.getsInstance().getCatkingApi().commentsType(goodsId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CommentType>>() {
                    @Override
                    public void onNext(Response<CommentType> response) {
                        if (response.getStatus() == 200) {
                            // Types are appended to the list the filter adapter already shows.
                            conditions.addAll(response.getData().getCommentTypeItems());
                            if (conditions.size() > 0) {
                                // The first type is marked selected so its highlight matches the
                                // comments fetched below.
                                conditions.get(0).setSelect(true);
                            }
                            conditionAdapter.notifyDataSetChanged();
                            // Comments are requested only when the first type has a non-empty id.
                            // Otherwise the list stays empty until a filter is tapped.
                            if (conditions.size() > 0 && !TextUtils.isEmpty(conditions.get(0).getCommentTypeId())) {
                                commentTypeId = conditions.get(0).getCommentTypeId();
                                getComments(goodsId,commentTypeId,curPage);
                            }
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed type request only shows the fixed error text, and no comments
                        // are loaded.
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        commentDisposables.add(d);
                    }
                });
    }

    /**
     * The page is passed as a final parameter so that onError rolls back from the page actually
     * requested, whatever the field holds by then.
     */
    private void getComments(String goodsId,String commentId,final int curPage){
        CatkingClient.getsInstance().getCatkingApi().getComments(goodsId,commentId,curPage).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CommentInfo>>() {
                    @Override
                    public void onNext(Response<CommentInfo> response) {
                        if (response.getStatus() == 200) {
                            CommentInfo commentInfo = response.getData();
                            // The empty layout depends on the total count in the title, not on how
                            // many items this page returned.
                            if (commentInfo.getCommentTitle().getCommentNum() == 0){
                                mLayoutEmpty.setVisibility(View.VISIBLE);
                            }else {
                                mLayoutEmpty.setVisibility(View.GONE);
                            }
                            // The filter grid is made visible once a page holds more than five
                            // comments.
                            if (commentInfo.getCommentList().size() > 5){
                                mRvCondition.setVisibility(View.VISIBLE);
                            }
                            // Pages are appended, so the list grows by one page per successful
                            // load-more.
                            comments.addAll(commentInfo.getCommentList());
                            commentAdapter.notifyDataSetChanged();
                            // hasMore decides whether load-more stays armed (loadMoreComplete) or
                            // the list shows its end (loadMoreEnd).
                            if (response.isHasMore()){
                                commentAdapter.loadMoreComplete();
                            }else {
                                commentAdapter.loadMoreEnd();
                            }

                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps the shared page back to one less than the failed page so that a
                        // retry requests the same page.
                        CommentFragment.this.curPage = curPage - 1;
                        commentAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        commentDisposables.add(d);
                    }
                });
    }

    /**
     * Can be called from outside at any time. The null check skips updates when the view isn't
     * bound, since unbind sets this field to null.
     */
    public void setCartNum(int cartNum){
        if (null != mTvCartNum){
            mTvCartNum.setText(String.valueOf(cartNum));
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending requests first keeps their callbacks from touching views after
        // they are unbound.
        commentDisposables.clear();
        super.onDestroyView();
    }
}
