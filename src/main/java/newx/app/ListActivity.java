/*
 * Activity counterpart of BaseListFragment that pages an XListView from HTTP responses, using
 * itself as the request context. initListView wires the list, the adapter and a
 * ListActivityLoadListener, and fetches the first page only when auto is true. loadData records
 * begin, takes the subclass's ReqObj and returns the tag that is kept in requestTag.
 */
package newx.app;

import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.component.net.OnHttpRequestListener;
import newx.widget.BaseXListAdapter;
import newx.widget.XListView;

public abstract class ListActivity<T> extends BaseActivity {

	XListView listView;
	BaseXListAdapter<T> adapter;
	/**
	 * Tag of the latest request, set by request() and by ListActivityLoadListener.load.
	 */
	String requestTag;
	int begin;
	boolean paging;
	private OnHttpRequestListener httpListener = new ListRequestListener(this);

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

	protected void initListView(XListView listView, BaseXListAdapter<T> adapter, boolean auto) {
		initListView(listView, adapter, auto, true);
	}
	
	protected void initListView(XListView listView, BaseXListAdapter<T> adapter, boolean auto, boolean paging) {
		this.paging = paging;
		this.listView = listView;
		this.adapter = adapter;
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLoadListener(new ListActivityLoadListener(this));
		
		// With auto false nothing is fetched until request() is called or the list asks for a
		// load.
		if (auto) {
			request();
		}
	}

	final String loadData(boolean alert, int begin) {
		this.begin = begin;
		ReqObj reqObj = prepareReq(begin);
		// Only the exact string "post" selects POST; anything else, null included, sends a GET.
		if ("post".equals(reqObj.method)) {
			return HttpRequest.getInstance().post(this,
					reqObj.url, reqObj.params, reqObj.type, httpListener, alert);
		} else {
			return HttpRequest.getInstance().get(this,
					reqObj.url, reqObj.params, reqObj.type, httpListener, alert);
		}
	}

}
