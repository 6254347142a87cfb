package com.xh.brush.activity;

import androidx.annotation.NonNull;

import com.xh.brush.component.BaseComponent;
import com.xh.brush.controller.BaseController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A brush activity made of components: in {@link #onRegisterComponent()} (after the layout is
 * bound, before initView) a subclass registers its controllers and components by name. The
 * activity then forwards its lifecycle (onResume, onPause, onStop, onDestroy) to every
 * {@link BaseController} and permission results to every {@link BaseComponent}.
 */
public abstract class BaseComponentActivity extends BaseBrushActivity {

    private final Map<String, Object> components = new LinkedHashMap<>();

    /**
     * Registers the screen's components; subclasses call super first.
     */
    protected void onRegisterComponent() {
    }

    /**
     * Registers a component under a name; one registered under the same name before is replaced.
     */
    public void registerComponent(String name, Object component) {
        if (component == null) {
            components.remove(name);
        } else {
            components.put(name, component);
        }
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        onRegisterComponent();
    }

    private List<Object> snapshot() {
        return new ArrayList<>(components.values());
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Object component : snapshot()) {
            if (component instanceof BaseController) {
                ((BaseController) component).onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Object component : snapshot()) {
            if (component instanceof BaseController) {
                ((BaseController) component).onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Object component : snapshot()) {
            if (component instanceof BaseController) {
                ((BaseController) component).onStop();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Object component : snapshot()) {
            if (component instanceof BaseComponent) {
                ((BaseComponent) component).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (Object component : snapshot()) {
            if (component instanceof BaseController) {
                ((BaseController) component).onDestroy();
            }
        }
        components.clear();
        super.onDestroy();
    }
}
