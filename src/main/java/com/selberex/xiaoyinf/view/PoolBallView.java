/*
 * Runs a JBox2D world sized to the view and moves tagged child views so that they follow circular
 * bodies in it. Each size change rebuilds the world from the current children; once onStart is
 * called, the BallView runnable steps the simulation and repositions the children about every 16
 * ms on the view's message queue until onStop.
 */
package com.selberex.xiaoyinf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selberex.xiaoyinf.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.Random;

/**
 * 球池：tag R.id.circle_tag 为 true 的子View是小球，在View边界内下落、弹跳
 * (JBox2D世界，四边各有一面墙)
 */
public class PoolBallView extends FrameLayout {
    private final BallView ballView = new BallView();

    public PoolBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BallView getBallView() {
        return ballView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change builds a fresh world, so balls restart at the top; radii come from the
        // children's measured sizes at this point.
        ballView.createWorld(w, h);
    }

    public class BallView implements Runnable {
        /**
         * At 50 px per metre, a 1000 px wide view is 20 m wide.
         */
        private static final float RATIO = 50f; // 每米的像素数
        private World world;

        private void createWorld(int w, int h) {
            world = new World(new Vec2(0, 10f));
            float width = w / RATIO;
            float height = h / RATIO;
            Body walls = world.createBody(new BodyDef());
            // Each wall is a box 2 m thick lying just outside one edge, in the order top, bottom,
            // left, right, all as fixtures of one static body.
            addWall(walls, width / 2, 1f, width / 2, -1f);
            addWall(walls, width / 2, 1f, width / 2, height + 1f);
            addWall(walls, 1f, height / 2, -1f, height / 2);
            addWall(walls, 1f, height / 2, width + 1f, height / 2);
            Random random = new Random();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children without the tag set to Boolean.TRUE get no body and stay where the
                // layout put them.
                if (!Boolean.TRUE.equals(child.getTag(R.id.circle_tag))) {
                    continue;
                }
                // The radius is half the smaller measured side: a 100 × 80 px child gets 40 px, or
                // 0.8 m.
                float radius = Math.min(child.getMeasuredWidth(), child.getMeasuredHeight()) / 2f / RATIO;
                BodyDef def = new BodyDef();
                def.type = BodyType.DYNAMIC;
                // A random x keeps the ball between the side walls and its top touches the upper
                // edge; when the view is narrower than the ball, x is just its radius.
                def.position.set(radius + random.nextFloat() * Math.max(0, width - 2 * radius), radius);
                def.userData = child;
                CircleShape circle = new CircleShape();
                circle.setRadius(radius);
                FixtureDef fixture = new FixtureDef();
                fixture.shape = circle;
                fixture.density = 1f;
                fixture.friction = 0.3f;
                fixture.restitution = 0.5f;
                world.createBody(def).createFixture(fixture);
            }
        }

        private void addWall(Body walls, float halfWidth, float halfHeight, float x, float y) {
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(halfWidth, halfHeight, new Vec2(x, y), 0);
            walls.createFixture(shape, 0);
        }

        // 每帧模拟一步，小球View跟随其刚体
        @Override
        public void run() {
            if (world != null) {
                // Advances 1/60 s per call with 8 velocity and 3 position iterations; calls come
                // about 16 ms apart, so simulated time roughly keeps pace with real time.
                world.step(1f / 60, 8, 3);
                for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
                    View child = (View) body.getUserData();
                    if (child != null) {
                        child.setX(body.getPosition().x * RATIO - child.getWidth() / 2f);
                        child.setY(body.getPosition().y * RATIO - child.getHeight() / 2f);
                        child.setRotation((float) Math.toDegrees(body.getAngle()));
                    }
                }
            }
            postDelayed(this, 16);
        }

        public void onStart() {
            removeCallbacks(this);
            postDelayed(this, 16);
        }

        public void onStop() {
            removeCallbacks(this);
        }

        // 推动所有小球，x、y为速度的变化(米/秒)
        public void rockBallByImpulse(int x, int y) {
            if (world == null) {
                return;
            }
            for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
                // The velocity change is scaled by mass so every ball gains the same speed; the
                // wall body has zero mass, so its impulse is zero.
                body.applyLinearImpulse(new Vec2(x, y).mulLocal(body.getMass()), body.getWorldCenter());
            }
        }
    }
}
