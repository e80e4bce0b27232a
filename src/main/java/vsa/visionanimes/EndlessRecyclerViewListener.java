package vsa.visionanimes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list shows its last item. The caller loads the first page
 * itself and passes its number; a further page is asked for only after the list has grown, so a
 * page that adds nothing ends the paging.
 */
public class EndlessRecyclerViewListener extends RecyclerView.OnScrollListener {
	
	public interface LoadMore {
		void onLoadMore(int page);
	}
	
	private final LoadMore loadMore;
	private int page;
	private int askedAt = -1;
	
	public EndlessRecyclerViewListener(LoadMore _loadMore, int _page) {
		loadMore = _loadMore;
		page = _page;
	}
	
	@Override
	public void onScrolled(RecyclerView _recyclerView, int _dx, int _dy) {
		LinearLayoutManager _manager = (LinearLayoutManager) _recyclerView.getLayoutManager();
		int _count = _manager.getItemCount();
		if (_count > askedAt && _count > 0 && _manager.findLastVisibleItemPosition() == _count - 1) {
			askedAt = _count;
			page++;
			loadMore.onLoadMore(page);
		}
	}
}
