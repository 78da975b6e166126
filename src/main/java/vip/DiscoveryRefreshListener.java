/*
 * Connects the list's pull gestures to the fragment: refresh restarts from page 1 with an emptied
 * list, and load-more requests the next page.
 */
package vip;

import me.maxwin.view.XListView;

class DiscoveryRefreshListener implements XListView.IXListViewListener {
    final DiscoveryFragment owner;

    DiscoveryRefreshListener(DiscoveryFragment owner) {
        this.owner = owner;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.discoveries.clear();
        owner.loadPage(owner.pageIndex);
        // Re-enables load-more, which an earlier short page may have turned off.
        owner.listView.setPullLoadEnable(true);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        // Pre-increment asks for the page after the last one loaded, e.g. pageIndex 1 requests
        // page 2.
        owner.loadPage(++owner.pageIndex);
    }
}
