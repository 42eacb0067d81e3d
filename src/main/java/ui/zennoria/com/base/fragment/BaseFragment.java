package ui.zennoria.com.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;

/**
 * Base of the fragments. onCreateView inflates the layout from setLayoutId and binds the
 * ButterKnife fields; initData then runs once the view exists, so a subclass can use its views
 * there.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化数据，视图已绑定
     */
    protected void initData() {
    }

    /**
     * 跳转到登录页
     */
    public void goLogin() {
        ARouter.getInstance().build("/login/LoginAndRegisterActivity").navigation();
    }
}
