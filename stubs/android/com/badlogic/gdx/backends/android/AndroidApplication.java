// Stand-in for libGDX's Android backend Activity (gdx-backend-android), which needs GLSurfaceView, EGL and
// Android's native libraries. It hosts the listener on libGDX's headless backend: its own "HeadlessApplication"
// thread calls create(), then resize() with the Activity's display size, then render() about 60 times a second,
// like the GL thread on a device. Gdx.gl is a GL that draws nothing, Gdx.graphics reports the display size,
// Gdx.input keeps the InputProcessor, Gdx.files and Gdx.net are the headless ones (internal files fall back to the
// class path), and Gdx.app.exit() finishes the Activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class AndroidApplication extends Activity {
	private Hosted hosted; // this and host: set and read on the UI thread only
	private Host host;

	public void initialize (ApplicationListener listener, AndroidApplicationConfiguration config) {
		hosted = new Hosted(this, listener, getResources().getDisplayMetrics());
		host = new Host(hosted, new HeadlessApplicationConfiguration()); // starts the libGDX thread
		hosted.install(); // again here, so code after initialize() on this thread sees the same Gdx.* as the game
	}

	/** What the libGDX thread died of, or null. Not in the real backend: for tests. */
	public Throwable getGdxFailure () {
		return hosted == null ? null : hosted.failure;
	}

	@Override
	protected void onResume () {
		super.onResume();
		if (host != null) host.postRunnable(hosted::resume);
	}

	@Override
	protected void onPause () {
		if (host != null) host.postRunnable(hosted::pause);
		super.onPause();
	}

	@Override
	protected void onDestroy () {
		if (host != null) host.stopAndJoin(); // the loop ends with listener pause() + dispose() on its own thread
		super.onDestroy();
	}

	static final class Host extends HeadlessApplication {
		Host (Hosted hosted, HeadlessApplicationConfiguration config) {
			super(hosted, config);
		}

		/** Gdx.app.exit(): finish the Activity on the UI thread, as the real backend does, and stop the loop. */
		@Override
		public void exit () {
			// may run on the libGDX thread, which starts inside super(): use the final field 'listener'
			Activity activity = ((Hosted)listener).activity;
			activity.runOnUiThread(activity::finish);
			super.exit();
		}

		void stopAndJoin () {
			super.exit();
			try {
				mainLoopThread.join(10000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Wraps the game: installs the stand-ins before create(), sends the display size after it, records failures. */
	static final class Hosted implements ApplicationListener {
		final Activity activity;
		final ApplicationListener game;
		final AtomicReference<Thread> glThread = new AtomicReference<>();
		final GL20 gl = stubGL(glThread);
		final SizedGraphics graphics;
		final KeepingInput input = new KeepingInput();
		volatile Throwable failure;
		private boolean paused; // libGDX thread only

		Hosted (Activity activity, ApplicationListener game, DisplayMetrics dm) {
			this.activity = activity;
			this.game = game;
			this.graphics = new SizedGraphics(dm.widthPixels, dm.heightPixels);
		}

		void install () {
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.graphics = graphics;
			Gdx.input = input;
		}

		@Override public void create () {
			glThread.set(Thread.currentThread());
			install();
			guard(() -> {
				game.create();
				game.resize(graphics.getWidth(), graphics.getHeight());
			});
		}

		@Override public void render () {
			if (paused) return;
			graphics.incrementFrameId();
			guard(game::render);
			graphics.updateTime();
		}

		@Override public void resize (int width, int height) { guard(() -> game.resize(width, height)); }
		@Override public void pause () { if (!paused) { paused = true; guard(game::pause); } }
		@Override public void resume () { if (paused) { paused = false; guard(game::resume); } }
		@Override public void dispose () { guard(game::dispose); }

		private void guard (Runnable r) {
			try {
				r.run();
			} catch (Throwable t) {
				if (failure == null) failure = t;
				throw t;
			}
		}
	}

	/** MockGraphics reports 0 x 0; this one reports the display size. */
	static final class SizedGraphics extends MockGraphics {
		final int width, height;

		SizedGraphics (int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override public int getWidth () { return width; }
		@Override public int getHeight () { return height; }
		@Override public int getBackBufferWidth () { return width; }
		@Override public int getBackBufferHeight () { return height; }
	}

	/** MockInput forgets the processor it is given; this one keeps it. */
	static final class KeepingInput extends MockInput {
		private volatile InputProcessor processor;

		@Override public void setInputProcessor (InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor () { return processor; }
	}

	/** A GL20 that draws nothing: fresh ids from glGen and glCreate, success from shader and program status queries.
	 * Like a device, it refuses calls from any thread but the libGDX one (there the GL context is current). */
	static GL20 stubGL (AtomicReference<Thread> glThread) {
		AtomicInteger ids = new AtomicInteger();
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, args) -> {
			String n = m.getName();
			Class<?> r = m.getReturnType();
			if (m.getDeclaringClass() == Object.class)
				return n.equals("equals") ? proxy == args[0] : n.equals("hashCode") ? System.identityHashCode(proxy) : "StubGL";
			Thread owner = glThread.get();
			if (owner != null && owner != Thread.currentThread())
				throw new IllegalStateException(n + " called on thread " + Thread.currentThread().getName() + ", not " + owner.getName());
			if ((n.startsWith("glGen") || n.startsWith("glCreate")) && r == int.class) return ids.incrementAndGet();
			if (n.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) { // glGenBuffers(n, ids) etc.
				IntBuffer b = (IntBuffer)args[1];
				for (int i = 0; i < (Integer)args[0]; i++) b.put(b.position() + i, ids.incrementAndGet());
			}
			if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) { // 1 for *_STATUS; 0 active attributes/uniforms
				int pname = (Integer)args[1];
				IntBuffer b = (IntBuffer)args[2];
				boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
				b.put(b.position(), ok ? 1 : 0);
			}
			if (r == String.class) return "";
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}
}
