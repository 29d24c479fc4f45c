/*
 * Abstract fragment that fills an XListView page by page from HTTP responses. initListView wires
 * the list, the adapter and a load listener, then fetches the first page. Every fetch goes through
 * loadData, which asks the subclass for a ReqObj and keeps the returned tag in requestTag.
 * FragmentRequestListener applies a response only when its tag matches, turning the data into
 * items through requestFinish.
 */
package newx.app;

import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.component.net.OnHttpRequestListener;
import newx.widget.BaseXListAdapter;
import newx.widget.XListView;

public abstract class BaseListFragment<T> extends Fragment {

	XListView listView;
	BaseXListAdapter<T> adapter;
	/**
	 * Tag of the latest request; responses carrying any other tag are dropped by
	 * FragmentRequestListener.
	 */
	String requestTag;
	/**
	 * Offset of the page last requested; any value above Config.START marks a later page.
	 */
	int begin;
	boolean paging;
	private OnHttpRequestListener httpListener = new FragmentRequestListener(this);

	public class ReqObj {
		
		public String url;
		public String method;
		public Map<String, Object> params;
		public Class<?> type;

		public ReqObj(String url, String method, Map<String, Object> params,
				Class<?> type) {
			this.url = url;
			this.method = method;
			this.params = params;
			this.type = type;
		}
	}

	protected abstract ReqObj prepareReq(int begin);

	protected abstract List<T> requestFinish(Object obj);

	protected void request() {
		requestTag = loadData(false, Config.START);
	}

	protected int getBegin() {
		return begin;
	}

	protected void setBegin(int value) {
		this.begin = value;
	}

	/**
	 * Call this once the fragment is attached, because the first fetch passes getActivity() as the
	 * request context.
	 */
	protected void initListView(XListView listView, BaseXListAdapter<T> adapter) {
		initListView(listView, adapter, true);
	}

	protected void initListView(XListView listView, BaseXListAdapter<T> adapter, boolean paging) {
		this.paging = paging;
		this.listView = listView;
		this.adapter = adapter;
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLoadListener(new FragmentLoadListener(this));
		
		request();
	}

	final String loadData(boolean alert, int begin) {
		this.begin = begin;
		ReqObj reqObj = prepareReq(begin);
		// Only the exact lowercase string "post" selects POST; any other value, null included,
		// sends a GET.
		if ("post".equals(reqObj.method)) {
			return HttpRequest.getInstance().post(getActivity(),
					reqObj.url, reqObj.params, reqObj.type, httpListener, alert);
		} else {
			return HttpRequest.getInstance().get(getActivity(),
					reqObj.url, reqObj.params, reqObj.type, httpListener, alert);
		}
	}

}
