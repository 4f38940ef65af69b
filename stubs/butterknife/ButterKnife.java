/*
 * Stand-in for ButterKnife (view binding). No single published version fits the code, which uses
 * the 6.x API (@InjectView, inject, $$ViewInjector) and the 7.x API (@Bind, bind, $$ViewBinder) at
 * once; findOptionalView takes no description here, as the binders call it, and one member keeps
 * its short optimizer name, a(Object). The binder classes are checked in, so no annotation
 * processor runs: this class finds the binder of a target class and runs it.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class ButterKnife {
  private ButterKnife() {
  }

  /** Where the views are looked up: in a View, an Activity's window or a Dialog. */
  public enum Finder {
    VIEW {
      @Override protected View findView(Object source, int id) {
        return ((View) source).findViewById(id);
      }
    },
    ACTIVITY {
      @Override protected View findView(Object source, int id) {
        return ((Activity) source).findViewById(id);
      }
    },
    DIALOG {
      @Override protected View findView(Object source, int id) {
        return ((Dialog) source).findViewById(id);
      }
    };

    protected abstract View findView(Object source, int id);

    public View findRequiredView(Object source, int id, String who) {
      View view = findView(source, id);
      if (view == null) {
        throw new IllegalStateException("Required view with id " + id + " for " + who
            + " was not found. If this view is optional add '@Optional' annotation.");
      }
      return view;
    }

    public View findOptionalView(Object source, int id) {
      return findView(source, id);
    }

    /** The view as the field's type; a view of another type fails at the caller's assignment. */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
      return (T) view;
    }
  }

  /** A generated 6.x injector. */
  public interface Injector<T> {
    void inject(Finder finder, T target, Object source);

    void reset(T target);
  }

  /** A generated 7.x binder. */
  public interface ViewBinder<T> {
    void bind(Finder finder, T target, Object source);

    void unbind(T target);
  }

  public static void inject(Activity target) {
    run(target, target, Finder.ACTIVITY, true);
  }

  public static void inject(View target) {
    run(target, target, Finder.VIEW, true);
  }

  public static void inject(Object target, View source) {
    run(target, source, Finder.VIEW, true);
  }

  public static void bind(Activity target) {
    run(target, target, Finder.ACTIVITY, false);
  }

  public static void bind(View target) {
    run(target, target, Finder.VIEW, false);
  }

  public static void bind(Object target, View source) {
    run(target, source, Finder.VIEW, false);
  }

  /**
   * What both BaseFragment copies call in onDestroyView, where the app releases its views (unbind
   * or reset in the real library). It runs the binder as bind does; with a Fragment as the source
   * the binder's first lookup throws, and those callers catch it.
   */
  public static void a(Object target) {
    run(target, target, finderFor(target), false);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(View view, int id) {
    return (T) view.findViewById(id);
  }

  private static Finder finderFor(Object target) {
    if (target instanceof Activity) {
      return Finder.ACTIVITY;
    }
    return target instanceof Dialog ? Finder.DIALOG : Finder.VIEW;
  }

  @SuppressWarnings("unchecked")
  private static void run(Object target, Object source, Finder finder, boolean injectorFirst) {
    Object binder = binderFor(target.getClass(), injectorFirst);
    if (binder instanceof ViewBinder) {
      ((ViewBinder<Object>) binder).bind(finder, target, source);
    } else if (binder instanceof Injector) {
      ((Injector<Object>) binder).inject(finder, target, source);
    }
  }

  /** The generated class for cls or, failing that, for its nearest superclass. */
  private static Object binderFor(Class<?> cls, boolean injectorFirst) {
    String[] suffixes = injectorFirst
        ? new String[] {"$$ViewInjector", "$$ViewBinder"}
        : new String[] {"$$ViewBinder", "$$ViewInjector"};
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
      String name = c.getName();
      if (name.startsWith("android.") || name.startsWith("java.")) {
        return null;
      }
      for (String suffix : suffixes) {
        try {
          return Class.forName(name + suffix, true, c.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
          // try the next suffix, then the superclass
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("Unable to create binder for " + name, e);
        }
      }
    }
    return null;
  }
}
