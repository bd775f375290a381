/*
 * Holds either a set of rectangles and matrices or an offscreen EGL setup in one set of untyped
 * fields, depending on the constructor. The two rectangle constructors record kind 4 or 2 and keep
 * a rounded integer copy of the first rectangle. The third builds a pbuffer surface with an OpenGL
 * ES 2 context, makes it current on the calling thread and records that thread's name. Readers
 * must cast each field to match the constructor that ran.
 */
package app.editor;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class EglRenderer
    {
        /**
         * Set to 4 or 2 by the rectangle constructors; the pbuffer constructor stores the surface
         * width here.
         */
        public final int kind;

        /**
         * The extra argument; for the pbuffer constructor this is the surface height.
         */
        public final int index;

        // The rectangle constructors store their rects and matrices in these same slots.
        public Object egl;

        public Object display;
        public Object configs;

        public final Object config;

        public Object context;
        public Object surface;
        public final Object gl;

        /**
         * The first rectangle for the rectangle constructors, or the name of the thread on which
         * the pbuffer context was made current.
         */
        public final Object name;

        /**
         * First rectangle rounded to the nearest integers, e.g. left 1.4 becomes 1 and right 2.6
         * becomes 3; stays null after the pbuffer constructor.
         */
        public Object roundedBounds;

        public Object matrix;

        public
        EglRenderer(RectF bounds,RectF conf,RectF second,RectF third,RectF fourth,Matrix m,Matrix mat,Matrix lastMatrix,int extra,RectF target) {
            Rect rect=new Rect();
            roundedBounds=rect;
            kind=4;
            name=bounds;
            bounds.round(rect);
            this.configs=conf;
            this.config=second;
            this.context=third;
            this.surface=fourth;
            this.matrix=m;
            this.egl=mat;
            this.display=lastMatrix;
            this.index =extra;
            this.gl=target;
        }
        /**
         * Leaves egl, display, context and surface null, so only the fields assigned here may be
         * read.
         */
        public
        EglRenderer(RectF bounds,RectF conf,RectF second,Matrix m,int extra,RectF target) {
            Rect rect=new Rect();
            roundedBounds=rect;
            kind=2;
            name=bounds;
            bounds.round(rect);
            this.configs=conf;
            this.config=second;
            this.matrix=m;
            this.index =extra;
            this.gl=target;
        }

        // Creates an offscreen pbuffer surface of the given size and makes its GLES 2 context current.
        public
        EglRenderer(int pixel,int extra)
        {
            kind=pixel;
            index =extra;

            // eglInitialize writes the major and minor version here; they are not read afterwards.
            int[] version = new int[2];

            // Width and height terminated by EGL_NONE, e.g. arguments 512 and 256 give a 512x256
            // pbuffer.
            int[] pbufferAttributes=new int[5];
            pbufferAttributes[0]=EGL10.EGL_WIDTH;
            pbufferAttributes[1]=pixel;
            pbufferAttributes[2]=EGL10.EGL_HEIGHT;
            pbufferAttributes[3]=extra;
            pbufferAttributes[4]=EGL10.EGL_NONE;

            egl=(EGL10) EGLContext. getEGL();

            this.display=((EGL10)this.egl).eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            ((EGL10)this.egl).eglInitialize((EGLDisplay)display,version);

            // Requests 8 bits per RGBA channel, no depth or stencil buffer, and ES 2
            // renderability.
            int[] configSpec=new int[15];
            configSpec[0]=EGL10.EGL_DEPTH_SIZE;
            configSpec[1]=0;
            configSpec[2]=EGL10.EGL_STENCIL_SIZE;
            configSpec[3]=0;
            configSpec[4]=EGL10.EGL_RED_SIZE;
            configSpec[5]=8;
            configSpec[6]=EGL10.EGL_GREEN_SIZE;
            configSpec[7]=8;
            configSpec[8]=EGL10.EGL_BLUE_SIZE;
            configSpec[9]=8;
            configSpec[10]=EGL10.EGL_ALPHA_SIZE;
            configSpec[11]=8;
            configSpec[12]=EGL10.EGL_RENDERABLE_TYPE;
            configSpec[13]=EGL14.EGL_OPENGL_ES2_BIT;
            configSpec[14]=EGL10.EGL_NONE;


            // The first call passes a null array only to learn how many configs match; the array
            // is then sized to that count and the second call fills it.
            int[] tmp=new int[1];
            ((EGL10)this.egl).eglChooseConfig((EGLDisplay)display,configSpec,null,0,tmp);

            this.configs=new EGLConfig[tmp[0]];

            ((EGL10)this.egl).eglChooseConfig((EGLDisplay)display,configSpec,(EGLConfig[])this.configs,tmp[0],tmp);

            // Takes the first matching config; if none matched, the array is empty and this index
            // throws ArrayIndexOutOfBoundsException.
            this.config=((EGLConfig[])this.configs)[0];




            // Context attributes asking for client version 2, so the context supports OpenGL ES 2.
            int[] surfaceAttributes=new int[3];
            surfaceAttributes[0]=EGL14.EGL_CONTEXT_CLIENT_VERSION;
            surfaceAttributes[1]=2;
            surfaceAttributes[2]=EGL10.EGL_NONE;

            this.context=((EGL10)this.egl).eglCreateContext((EGLDisplay)display,(EGLConfig)config,EGL10.EGL_NO_CONTEXT,surfaceAttributes);
            // The surface uses the same config as the context so eglMakeCurrent can bind them
            // together.
            this.surface=((EGL10)this.egl).eglCreatePbufferSurface((EGLDisplay)display,(EGLConfig)config,pbufferAttributes);
            ((EGL10)this.egl).eglMakeCurrent((EGLDisplay)display,(EGLSurface)surface,
                    (EGLSurface)surface,
                    (EGLContext)context);

            this.gl=(GL10)((EGLContext)this.context).getGL();


            // Records the owning thread, since an EGL context is current only on the thread that
            // made it current.
            this.name=Thread.currentThread().getName();
        }
    };
