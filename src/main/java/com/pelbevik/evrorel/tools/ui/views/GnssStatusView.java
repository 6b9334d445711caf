/*
 * Draws a GNSS sky plot: a cached dial bitmap with compass letters, cross lines and elevation
 * rings, with one green ring and name label per satellite drawn over it. The constructors only set
 * up the paints and the scaled density. The center, dial radius, marker radius and dial bitmap are
 * built in onWindowFocusChanged, once the view has a size. setSatelliteList turns each
 * GnssSatellite into a SatelliteMarker whose screen position is fixed from the geometry at that
 * moment, and onDraw draws the bitmap and then the markers. Markers built before the first focus
 * change, while center and radius are still zero, all sit at (0, 0) and are not moved later.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.GnssSatellite;

import java.util.ArrayList;
import java.util.List;

public class GnssStatusView extends View {
    
    private static final String TAG = "BlueGNSS";
    
    /**
     * Null until the first focus change with a non-zero size; it is recreated at full view size on
     * every later focus change, whether focus is gained or lost.
     */
    private Bitmap	m_dialBitmap = null;		
    
    
    /**
     * Added to the azimuth so that azimuth 0 points to the top of the dial; polarToXY traces this.
     */
    private static final double ROTATION_OFFSET = 270D; 
    private static final String LABEL_NORTH     = "N"; 
    private static final String LABEL_EAST      = "E"; 
    private static final String LABEL_SOUTH     = "S"; 
    private static final String LABEL_WEST      = "W"; 
    
    private static final double DEG_TO_RAD      = (Math.PI / 180); 
    private static final float  LABEL_GAP        = 4.0F;     
    
    private static final float  LABEL_TEXT_SIZE = 16.0F; 
    private static final float  LABEL_PADDING   = 16.0F; 
    private static final double MAX_ELEVATION   = 90.0D; 
    
    /**
     * Marker ring radius in dp, multiplied by the scaled density in onWindowFocusChanged, e.g. 12
     * × 3.0 = 36 px.
     */
    private static final float  MARKER_RADIUS_DP = 12.0F;                     
    
    private static final int COLOR_GRAY    = Color.argb( 255, 128, 128, 128 ); 
    private static final int COLOR_RED     = Color.argb( 255, 255,   0,   0 ); 
    private static final int COLOR_BLUE    = Color.argb( 255,   0,   0, 255 ); 
    private static final int COLOR_MAGENTA = Color.argb( 255, 255,   0, 255 ); 
    private static final int COLOR_GREEN   = Color.argb( 255,   0, 128,   0 ); 
    private static final int COLOR_CYAN    = Color.argb( 255, 128, 224, 224 ); 
    private static final int COLOR_DARK    = Color.argb( 255,  32,  32,  32 ); 
    
    private Paint	textPaint = null;           
    private Paint	ringPaint = null;           
    
    private float		m_scaledDensity = 0.0F;		
    private float		m_centerX = 0.0F;           
    private float		m_centerY = 0.0F;           
    private float		m_dialRadius = 0.0F;        
    /**
     * Half of ascent plus descent. Ascent is negative, so this is usually negative, and
     * subtracting it moves a baseline down so the text is centered vertically on a point.
     */
    private float		m_textBaselineOffset = 0.0F;
    private float		m_markerRadius = 0.0F;      
    /**
     * Holds only markers that passed the visibility filter; setSatelliteList replaces the whole
     * list.
     */
    private List<SatelliteMarker> satellites = new ArrayList<SatelliteMarker>(); 
    
    /**
     * An inner, non-static class, so its constructor reads the view's current center, dial radius,
     * text paint and baseline offset; a marker's coordinates never change after construction.
     */
    private class SatelliteMarker
    {
    	public boolean visible = false;     
        public String  name    = "";        
        public float   x       = 0.0F;      
        public float   y       = 0.0F;      
        public float   textX   = 0.0F;      
        public float   textY   = 0.0F;      
        
        public SatelliteMarker( GnssSatellite satellite )
        {
            float elevation = satellite.getElevation(); 
            float azimuth   = satellite.getAzimuth();   
            float snr       = satellite.getSnr();       
            
            // skip satellites without a usable position or signal
            if( (elevation < 2.0F ) && ( azimuth < 1.0F ) ) {               
                return;
            }
            if( snr < 1.0F ) {                              
                return;
            }
            
            visible = true;
            name = satellite.getName();
            
            
            float ptXY[] = polarToXY( elevation, azimuth );
            // x is negated. Azimuth 90 gives ptXY = (1, 0), which lands at centerX − radius: the
            // left side, where createDial writes E.
            x = -ptXY[0] * m_dialRadius + m_centerX;
            y =  ptXY[1] * m_dialRadius + m_centerY;
            
            // center the label on the marker
            textX = x - ( textPaint.measureText( name ) / 2.0F );
            // Example: ascent −30 and descent 8 give an offset of −11, so the baseline is 11 px
            // below the marker center and the glyphs span about y−19 to y+19.
            textY = y - m_textBaselineOffset;
        }
    };

    
    public GnssStatusView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initPaints( context );
    }

    
    public GnssStatusView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initPaints( context );
    }

    
    private void getScaledDensity()
    {
        Resources resource = getContext().getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        m_scaledDensity = metrics.scaledDensity;
    }
    
    
    /**
     * Only draws the cached dial and markers that are already positioned; before the first focus
     * change the markers are drawn with no dial behind them.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        
        if( m_dialBitmap != null ) {
            canvas.drawBitmap( m_dialBitmap, 0.0F, 0.0F, null );
        }
        
        
        for( int i=0; i < satellites.size(); i++ ) {
        	SatelliteMarker sat = satellites.get( i );
            
            canvas.drawCircle( sat.x, sat.y, m_markerRadius, ringPaint );
            canvas.drawText( sat.name, sat.textX, sat.textY, textPaint );
        }
    }

    
    /**
     * The zero-size check skips calls that arrive before layout. After that, every focus change
     * recomputes the geometry and the dial, but existing markers keep their old positions.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged( hasWindowFocus );
        int w = this.getWidth();
        int h = this.getHeight();
        if( w <= 0 || h <= 0 ) {
            return;
        }
        
        
        // 20 dp of vertical room, in pixels, taken off the height before the dial is fitted.
        float paddingY = 20.0F * m_scaledDensity;

        
        // Integer division happens before the float assignment, so an odd width of 1081 gives
        // 540.0.
        m_centerX = w / 2;
        m_centerY = h / 2;
        
        
        // The dial is 90% of the smaller half-extent. Example: w=1080, h=1200, density 3 give
        // paddingY 60 and min(540, 570) = 540, so the radius is 486.
        m_dialRadius = (float)(Math.min( m_centerX, (h - paddingY) / 2.0F ) * 0.9);

        
        m_markerRadius = MARKER_RADIUS_DP * m_scaledDensity;
        
        
        createDial( w, h );
        
        this.invalidate();
    }

    

    /**
     * Rebuilds the markers from scratch, dropping null entries and satellites rejected by the
     * SatelliteMarker filter; positions use the geometry current at this call.
     */
    public void setSatelliteList( List<GnssSatellite> list )
    {
        satellites.clear();
        for( GnssSatellite sat : list ) {       
            if( sat != null ) {
                SatelliteMarker satMarker = new SatelliteMarker( sat );
                
                if( satMarker.visible ) {
                    satellites.add( satMarker );
                }
            }
        }
        
        this.invalidate();
    }

    
    /**
     * Runs from every constructor. The text size must be set before the font metrics are read,
     * because the baseline offset depends on it.
     */
    private void initPaints(Context context)
    {
        
        getScaledDensity();
        
        
        ringPaint = new Paint();
        ringPaint.setStyle( Paint.Style.STROKE );
        ringPaint.setColor(COLOR_GREEN);
        ringPaint.setStrokeWidth( 2.0F );
        
        
        textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        textPaint.setTextSize( LABEL_TEXT_SIZE * m_scaledDensity );
        FontMetrics fm = textPaint.getFontMetrics();
        m_textBaselineOffset = ( fm.ascent + fm.descent ) / 2.0F; 
    }

    // draws the static background: compass labels, cross lines and elevation rings
    private void createDial(int width, int height)
    {
        Paint bgPaint = new Paint();                             
        bgPaint.setColor(COLOR_CYAN);                 
        
        Paint gridPaint = new Paint();					

        Paint gridRingPaint = new Paint();              
        gridRingPaint.setStyle( Paint.Style.STROKE );
        
        Paint mainRingPaint = new Paint();                  
        mainRingPaint.setStyle( Paint.Style.STROKE );
        mainRingPaint.setStrokeWidth( 2.0F );
        
        
        Paint textPaint = new Paint( Paint.ANTI_ALIAS_FLAG ); 
        textPaint.setTextSize( LABEL_TEXT_SIZE * m_scaledDensity ); 
        
        
        // Radius of the cyan backdrop: the dial plus one label height and the gap, so the letters
        // outside the rim still sit on cyan.
        float viewRadius = m_dialRadius + ( LABEL_TEXT_SIZE * m_scaledDensity ) + ( LABEL_GAP * m_scaledDensity ); 
        float cx1 = m_centerX - m_dialRadius; 
        float cy1 = m_centerY - m_dialRadius; 
        float cx2 = m_centerX + m_dialRadius; 
        float cy2 = m_centerY + m_dialRadius; 
        float northWidth = textPaint.measureText( LABEL_NORTH ); 
        float northX  = m_centerX - ( northWidth / 2 ); 
        // The baseline is one gap above the dial's top edge, so N sits just outside the rim.
        float northY  = cy1 - ( LABEL_GAP * m_scaledDensity ); 
        float southX  = northX; 
        // Text hangs above its baseline, so the south baseline goes a gap plus a full text height
        // below the rim, less a fixed 4 px.
        float southY  = cy2 + ( LABEL_GAP * m_scaledDensity ) + ( LABEL_TEXT_SIZE * m_scaledDensity ) - 4.0F; 
        // E goes left of the dial and W right of it, which matches polarToXY placing azimuth 90 on
        // the left; both use the width of N.
        float eastX   = cx1 - ( LABEL_GAP * m_scaledDensity ) - northWidth;
        // Shared baseline for E and W, half a text height below the horizontal line, so the
        // letters are roughly centered on it.
        float crossY  = m_centerY + ( ( LABEL_TEXT_SIZE * m_scaledDensity ) / 2 );
        float westX   = cx2 + ( LABEL_GAP * m_scaledDensity );
        
        
        // RGB_565 has no alpha channel, so the gray fill shows everywhere the cyan disc does not
        // cover.
        m_dialBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.RGB_565 );
        Canvas dial = new Canvas();                     
        dial.setBitmap( m_dialBitmap );                 
        dial.drawColor(COLOR_GRAY);   
        
        
        dial.drawCircle( m_centerX, m_centerY, viewRadius, bgPaint );
        
        
        
        dial.drawLine( cx1, m_centerY, cx2, m_centerY, gridPaint );
        
        dial.drawLine( m_centerX, cy1, m_centerX, cy2, gridPaint );

        
        dial.drawText( LABEL_NORTH, northX, northY, textPaint );
        dial.drawText( LABEL_SOUTH, southX, southY, textPaint );
        dial.drawText( LABEL_EAST,  eastX,  crossY, textPaint );
        dial.drawText( LABEL_WEST,  westX,  crossY, textPaint );

        
        // Inner rings at one third and two thirds of the radius; with radius = (90 − elevation) /
        // 90, they mark elevations 60° and 30°, and the rim marks 0°.
        float gridRingRadius = m_dialRadius / 3.0F;
        
        dial.drawCircle( m_centerX, m_centerY, gridRingRadius, gridRingPaint );
        dial.drawCircle( m_centerX, m_centerY, gridRingRadius * 2.0F, gridRingPaint );

        
        dial.drawCircle( m_centerX, m_centerY, m_dialRadius, mainRingPaint );
    }

    
    public GnssStatusView( Context context )
    {
        super( context );
        
        initPaints( context );
    }


    // converts elevation/azimuth in degrees to unit-circle coordinates (zenith at the center)
    private float[] polarToXY( float elevation, float azimuth )
    {
        float[] ptXY = new float[2];                    

        // Elevation 90 maps to 0 (the center), 0 maps to 1 (the rim), and 45 gives 0.5.
        double radius = ( MAX_ELEVATION - (double)elevation ) / MAX_ELEVATION;
        // Azimuth 0 gives phi = 270°, so (cos, sin) = (0, −1); the caller turns this into centerY
        // − radius, the top, where N is drawn.
        double phi    = ( ROTATION_OFFSET + (double)azimuth ) * DEG_TO_RAD;
        
        ptXY[0] = (float)( radius * Math.cos( phi ) );
        ptXY[1] = (float)( radius * Math.sin( phi ) );
        
        return ptXY;
    }

    

}
