package vip;

import me.maxwin.view.XListView;

class DiscoveryRefreshListener implements XListView.a_2 {
    final DiscoveryFragment owner;

    DiscoveryRefreshListener(DiscoveryFragment owner) {
        this.owner = owner;
    }

    /**
     * 刷新
     */
    @Override
    public void a() {
        // The index is reset and the list cleared before loading, so page 1 replaces rather than
        // extends the list.
        owner.pageIndex = 1;
        owner.discoveries.clear();
        owner.loadPage(owner.pageIndex);
        owner.listView.b(true);
    }

    /**
     * 加载下一页
     */
    @Override
    public void b() {
        // The pre-increment requests the page after the last one loaded.
        owner.loadPage(++owner.pageIndex);
    }
}
