/*
 * Shows the user's cart as shops with goods, keeps a running total of the checked goods, and
 * handles settle, delete, select-all and count edits. Each request goes through HttpRequest, and
 * its returned tag is stored in cartTag, deleteTag or modifyTag so CartResponseHandler can tell
 * the replies apart. That handler then replaces cartGroups and updates these views. selectedGoods
 * and totalPrice are kept in step through updateSelection by the check listeners and by
 * select-all. For a count edit, editingGoods, editingCount and countView must be set before
 * modifyCount runs, because the reply handler reads them.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderVerifyActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.CartCountDialog;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.CartList;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

public class CartFragment extends Fragment implements View.OnClickListener {
    private TextView goView;
    private TextView deleteView;
    private TextView selectAllView;
    TextView priceView;
    ExpandableListView listView;
    LinearLayout emptyView;
    CartAdapter adapter;
    CartCountDialog inputDialog;
    List<CartGroup> cartGroups;
    /**
     * Checked goods keyed by goods id; a second goods with the same id overwrites the first.
     */
    Map<String, Goods> selectedGoods = new HashMap<String, Goods>();
    /**
     * Sum of price times count over the checked goods, changed step by step instead of recomputed.
     */
    float totalPrice;
    /**
     * Tags of the latest request of each kind; a reply whose tag matches none of them is ignored
     * by the handler.
     */
    String cartTag, deleteTag, modifyTag;
    /**
     * Pending count edit: set by CountInputCallback just before modifyCount and read when the
     * reply arrives.
     */
    int editingCount;
    TextView countView;
    Goods editingGoods;
    private boolean allChecked = false;
    private Button settleButton;
    /**
     * One handler instance serves cart loads, deletes and count changes alike.
     */
    LoggedInElsewhereListener responseHandler = new CartResponseHandler(this);

    private void initViews(View parent) {
        inputDialog = new CartCountDialog(getActivity());
        listView = (ExpandableListView) parent.findViewById(R.id.listView);
        adapter = new CartAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    /**
     * Call only when a goods' check state really changes, using its count at that moment. A
     * repeated call counts it twice. E.g. price 12.5 and count 2 adds 25 when checked and
     * subtracts 25 when unchecked.
     */
    final void updateSelection(boolean isChecked, Goods goods) {
        if (isChecked) {
            totalPrice += goods.price * goods.count;
            selectedGoods.put(goods.id, goods);
        } else {
            totalPrice -= goods.price * goods.count;
            selectedGoods.remove(goods.id);
        }
    }

    private void settle() {
        // The test uses selectedGoods, but the filter below uses each goods' check flag;
        // updateSelection keeps the two in agreement.
        if (selectedGoods == null || selectedGoods.isEmpty()) {
            Utils.showToast(getActivity(), "亲，您还没有选择商品哦");
            return;
        }

        // Builds a copy of each shop holding only its checked goods and drops shops with none.
        // E.g. a shop with three goods, one of them checked, goes on with just that one.
        List<CartGroup> groups = new ArrayList<CartGroup>();
        for (CartGroup g : cartGroups) {
            CartGroup group = new CartGroup();
            List<Goods> list = new ArrayList<Goods>();
            for (Goods goods : g.goodslist) {
                if (goods.check) {
                    list.add(goods);
                }
            }

            if (list.size() > 0) {
                group.goodslist = list;
                group.shopname = g.shopname;
                group.shopid = g.shopid;
                group.virtual = g.virtual;
                groups.add(group);
            }
        }
        // The order screen picks the groups up from the session, and the "cart" extra tells it
        // they came from the cart.
        UserSession.cartGroups = groups;
        Intent intent = new Intent(getActivity(), OrderVerifyActivity.class);
        intent.putExtra("cart", true);
        startActivity(intent);
    }

    private void loadCart() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "getcart");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        // The reply reaches CartResponseHandler, which recognises it by cartTag; false is the
        // showLoading argument, so no loading indicator is shown.
        cartTag = HttpRequest.getInstance().get(getActivity(), ApiUrls.getIndexUrl(), map, CartList.class, responseHandler, false);
    }

    /**
     * Sends the new count for editingGoods. The local count and total change only after a
     * successful reply.
     */
    final void modifyCount() {
        Map map = new HashMap();
        map.put("app", "api_user");
        map.put("vs_act", "modifycart");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("cartid", editingGoods.cartid);
        map.put("count", editingCount + "");
        modifyTag = HttpRequest.getInstance().get(getActivity(), ApiUrls.getIndexUrl(), map, SimpleModel.class, responseHandler, false);
    }

    private void delete() {
        if (selectedGoods == null || selectedGoods.isEmpty()) {
            Utils.showToast(getActivity(), "亲，您还没有选择商品哦");
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        // Nothing is sent yet; the delete request goes out from DeleteClickListener once the user
        // confirms.
        dialog.setTitleText("确定删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DeleteClickListener(this)).show();
    }

    public void onCartChanged() {
        // Setting the flag first is what makes refresh reload instead of only clearing it.
        UserSession.cartChanged = true;
        refresh();
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
        case R.id.settlement:
            settle();
            break;
        case R.id.delete:
            delete();
            break;
        case R.id.select_all:
            // Toggles the flag first, then brings every goods to the new state. Only goods whose
            // state differs pass through updateSelection, so none are counted twice.
            allChecked = !allChecked;
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(0, allChecked ? R.drawable.checked
                    : R.drawable.uncheck, 0, 0);

            // The icon flips even when no cart has loaded yet; there is then nothing else to
            // update.
            if (cartGroups == null) {
                return;
            }

            for (CartGroup group : cartGroups) {
                group.check = allChecked;
                for (Goods goods : group.goodslist) {
                    if (allChecked != goods.check) {
                        updateSelection(allChecked, goods);
                        goods.check = allChecked;
                    }
                }
            }

            // The adapter redraws every shop and goods check mark from the flags just set.
            adapter.notifyDataSetChanged();
            priceView.setText("￥" + CommonUtils.formatMoney(totalPrice));
            break;
        case R.id.go:
            ((MainActivity) getActivity()).showHome();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopcart, container, false);
        emptyView = (LinearLayout) view.findViewById(R.id.empty);
        goView = (TextView) view.findViewById(R.id.go);
        goView.setOnClickListener(this);
        priceView = (TextView) view.findViewById(R.id.price);
        deleteView = (TextView) view.findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
        selectAllView = (TextView) view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(this);
        settleButton = (Button) view.findViewById(R.id.settlement);
        settleButton.setOnClickListener(this);
        initViews(view);
        // The first load runs here whatever the state of UserSession.cartChanged.
        loadCart();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads here only when something set UserSession.cartChanged while the fragment was
        // away.
        refresh();
    }

    /**
     * Reloads only when UserSession.cartChanged was set and the views exist. It clears the
     * selection and total first, because the reloaded list replaces the old goods. The flag is
     * cleared in every case, so each set causes at most one reload.
     */
    public void refresh() {
        if (UserSession.cartChanged && priceView != null) {
            priceView.setText("");
            totalPrice = 0;
            selectedGoods.clear();
            allChecked = false;
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.uncheck, 0, 0);
            loadCart();
        }
        UserSession.cartChanged = false;
    }
}
