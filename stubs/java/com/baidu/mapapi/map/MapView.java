/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served by any registry): a
 * View that draws its BaiduMap (a plain Web Mercator grid, the markers at their points and the
 * my-location dot), pans when dragged, and reports a tap on a marker to the marker listener or
 * else the tapped point to the map-click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MapView extends View {

	private static final float TILE_SIZE_DP = 256.0F;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean zoomControlsShown = true;
	private boolean paused;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onDestroy() {
		map.clear();
		map.setOnMapClickListener(null);
		map.setOnMarkerClickListener(null);
	}

	private double worldSize(MapStatus status) {
		return TILE_SIZE_DP * getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
	}

	private static double worldX(double longitude, double world) {
		return (longitude + 180.0) / 360.0 * world;
	}

	private static double worldY(double latitude, double world) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
	}

	/** Screen position of a point for the given status, as {x, y}. */
	private float[] toScreen(LatLng point, MapStatus status) {
		double world = worldSize(status);
		float x = (float) (worldX(point.longitude, world) - worldX(status.target.longitude, world)) + getWidth() / 2.0F;
		float y = (float) (worldY(point.latitude, world) - worldY(status.target.latitude, world)) + getHeight() / 2.0F;
		return new float[] { x, y };
	}

	private LatLng fromScreen(float x, float y, MapStatus status) {
		double world = worldSize(status);
		double wx = worldX(status.target.longitude, world) + x - getWidth() / 2.0;
		double wy = worldY(status.target.latitude, world) + y - getHeight() / 2.0;
		double longitude = wx / world * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
		return new LatLng(latitude, longitude);
	}

	private RectF markerBounds(Marker marker, MapStatus status) {
		float[] p = toScreen(marker.position, status);
		Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getResources()) : null;
		float density = getResources().getDisplayMetrics().density;
		float w = icon != null ? icon.getWidth() : 16 * density;
		float h = icon != null ? icon.getHeight() : 16 * density;
		// The icon stands on its point: bottom centre.
		return new RectF(p[0] - w / 2, p[1] - h, p[0] + w / 2, p[1]);
	}

	private List<Overlay> sortedOverlays() {
		List<Overlay> overlays = map.overlaysCopy();
		Collections.sort(overlays, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
		return overlays;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		MapStatus status = map.status;
		canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
		// Tile borders, so a pan or zoom shows.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		// Traffic here only turns the grid lines green, unlike the SDK, whose setTrafficEnabled
		// lays its live traffic layer over the map.
		paint.setColor(map.trafficEnabled ? Color.rgb(0x7c, 0xc5, 0x76) : Color.rgb(0xd6, 0xd2, 0xc8));
		double world = worldSize(status);
		float tile = (float) (world / Math.pow(2, Math.floor(status.zoom)));
		float originX = (float) (getWidth() / 2.0 - worldX(status.target.longitude, world)) % tile;
		float originY = (float) (getHeight() / 2.0 - worldY(status.target.latitude, world)) % tile;
		for (float x = originX; x < getWidth(); x += tile) {
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		for (float y = originY; y < getHeight(); y += tile) {
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (Overlay overlay : sortedOverlays()) {
			if (!(overlay instanceof Marker)) {
				continue;
			}
			Marker marker = (Marker) overlay;
			RectF bounds = markerBounds(marker, status);
			Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getResources()) : null;
			if (icon != null) {
				canvas.drawBitmap(icon, null, bounds, paint);
			} else {
				paint.setColor(Color.RED);
				canvas.drawOval(bounds, paint);
			}
		}
		MyLocationData data = map.myLocationData;
		if (map.myLocationEnabled && data != null) {
			float[] p = toScreen(new LatLng(data.latitude, data.longitude), status);
			float density = getResources().getDisplayMetrics().density;
			paint.setColor(Color.argb(0x40, 0x1e, 0x90, 0xff));
			canvas.drawCircle(p[0], p[1], Math.max(12 * density, (float) (data.accuracy * world / 40075016.0)), paint);
			paint.setColor(Color.rgb(0x1e, 0x90, 0xff));
			canvas.drawCircle(p[0], p[1], 6 * density, paint);
		}
		// These zoom controls are only drawn: a tap on them goes to tap like a tap anywhere else
		// and never changes the zoom, unlike the SDK's zoom buttons.
		if (zoomControlsShown) {
			float density = getResources().getDisplayMetrics().density;
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(24 * density);
			canvas.drawText("+", getWidth() - 32 * density, getHeight() - 48 * density, paint);
			canvas.drawText("-", getWidth() - 30 * density, getHeight() - 16 * density, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (paused) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		// Only the first pointer's position is read, so a two-finger pinch pans the map instead of
		// zooming it, unlike the SDK map, which zooms on a pinch.
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				// Dragging moves the map with the finger: the new centre is the point now under
				// the view's centre.
				LatLng centre = fromScreen(getWidth() / 2.0F - (event.getX() - lastX), getHeight() / 2.0F - (event.getY() - lastY), map.status);
				map.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
				tap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void tap(float x, float y) {
		MapStatus status = map.status;
		List<Overlay> overlays = sortedOverlays();
		// The topmost marker under the finger takes the tap.
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && map.markerClickListener != null
					&& markerBounds((Marker) overlay, status).contains(x, y)) {
				if (map.markerClickListener.onMarkerClick((Marker) overlay)) {
					return;
				}
				break;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(fromScreen(x, y, status));
		}
	}
}
