/*
 * Fills a CommenEmptyView with an image and a message chosen by an integer type, or hides that
 * view. One shared instance is created lazily in getInstance. It holds no state, so every call
 * acts only on the view passed in.
 */
package com.up72.common.util.empty;

import com.up72.common.R;
import com.up72.common.util.view.CommenEmptyView;

public class EmptyLayoutManager {

    private static EmptyLayoutManager instance;

    //构造函数创建
    private EmptyLayoutManager() {

    }

    //双重检测,单例模式
    public static EmptyLayoutManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (EmptyLayoutManager.class) {
                if (instance == null) {
                    instance = new EmptyLayoutManager();
                }
            }
        }
        return instance;
    }

    //展示空对象
    public void showEmptyView(CommenEmptyView commenEmptyView,int empty_type) {
        // A null view is rejected up front with a message naming the view type.
        if (commenEmptyView == null) {
            throw new NullPointerException("CommenEmptyView is null");
        }
        // Types 7, 8 and 9 share one image and differ only in text. Type 6 and any other unlisted
        // value fall to default and leave the view unchanged.
        switch (empty_type) {
            case 1: // 网络
                commenEmptyView.showEmptyContent(R.mipmap.empty_networked, "网络开小差了，请检查网络设置");
                break;
            case 2: // 卡券
                commenEmptyView.showEmptyContent(R.mipmap.empty_card, "暂无卡券");
                break;
            case 3: // 收藏
                commenEmptyView.showEmptyContent(R.mipmap.empty_collect, "暂无收藏");
                break;
            case 4: // 消息
                commenEmptyView.showEmptyContent(R.mipmap.empty_message, "暂时没有新的通知哦～");
                break;
            case 5: // 订单
                commenEmptyView.showEmptyContent(R.mipmap.empty_order, "还没有订单，快去充电吧～");
                break;
            case 7: // 查询结果
                commenEmptyView.showEmptyContent(R.mipmap.empty_content, "未查询到相关内容");
                break;
            case 8: // 实景
                commenEmptyView.showEmptyContent(R.mipmap.empty_content, "暂无实景");
                break;
            case 9: // 路书
                commenEmptyView.showEmptyContent(R.mipmap.empty_content, "暂无路书");
                break;
            default:
                break;
        }
    }


    //隐藏Empy
    public void hiddentEmptyView(CommenEmptyView commenEmptyView) {
        // Same up-front null rejection as showEmptyView.
        if (commenEmptyView == null) {
            throw new NullPointerException("CommenEmptyView is null");
        }
        commenEmptyView.hiddentEmptyView();
    }
}
