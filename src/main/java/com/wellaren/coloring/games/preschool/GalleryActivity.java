/*
 * Shows the pictures saved in the app's private "gallery" directory as a grid, newest first, and
 * opens the tapped picture in ItemViewerActivity. In onCreate, the views are looked up before
 * getFromSdcard fills imagePaths. ImageAdapter then reads that same list for both its count and
 * each cell's bitmap. The screen size is stored in MyConstant first, because getView sizes every
 * cell from it. Both the back image and the back key play a click sound and finish the screen.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class GalleryActivity extends Activity {

	TextView headingView;
	ImageView backButton;
	Typeface typeface;
	/**
	 * Raw directory listing. imagePaths holds the same files as absolute paths, and its index
	 * matches the grid position.
	 */
	File galleryFiles[];
    private ImageAdapter imageAdapter;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    MyMediaPlayer mediaPlayer;
    TextView emptyMessage;
    
    private void animateClick(View v)
	{
		Animation animationZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low);
		v.startAnimation(animationZoomIn);
	}
	
	public void getFromSdcard()
    {    
        ContextWrapper contextWrapper = new ContextWrapper(GalleryActivity.this);
        // getDir returns the private directory, creating it if it does not exist yet, so the
        // isDirectory check normally passes.
        File directory = contextWrapper.getDir("gallery", Context.MODE_PRIVATE);    
        if(directory.isDirectory())
        {
            galleryFiles = directory.listFiles();
            // listFiles gives null on an I/O error. Both null and an empty array show the empty
            // message, which onCreate must have looked up before this runs.
            if(galleryFiles != null && galleryFiles.length > 0)
            {
            	emptyMessage.setVisibility(View.GONE);
            	// Newest first: the picture saved last leads the grid.
            	Arrays.sort(galleryFiles, new Comparator<File>() {
            		@Override
            		public int compare(File a, File b) {
            			// Comparing b before a sorts in descending order. For example, with times
            			// 100 for a and 200 for b the result is positive, so the file modified at
            			// 200 comes first.
            			return Long.compare(b.lastModified(), a.lastModified());
            		}
            	});
            	// Paths are appended without clearing the list first, so it relies on this method
            	// running once per onCreate.
            	for(File f : galleryFiles)
                    imagePaths.add(f.getAbsolutePath());
            }
            else
            	emptyMessage.setVisibility(View.VISIBLE);
        }        
    }
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		mediaPlayer.playSound(R.raw.click);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		mediaPlayer = new MyMediaPlayer(GalleryActivity.this);
 		mediaPlayer.playSound(R.raw.colortouch13);
 		
 		typeface = Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH);
		
		// These are stored before the adapter is attached, because getView derives each cell's
		// size from widthInPixels.
		MyConstant.heightInPixels = DisplayManager.getScreenHeight(GalleryActivity.this);
		MyConstant.widthInPixels = DisplayManager.getScreenWidth(GalleryActivity.this);
		
		headingView = (TextView) findViewById(R.id.heading);
        headingView.setTypeface(typeface);
        
		emptyMessage = (TextView) findViewById(R.id.empty_msg);
        emptyMessage.setTypeface(typeface);
        
        backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateClick(v);
				onBackPressed();
			}
		});
		
		getFromSdcard();
		GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);		
        imageAdapter = new ImageAdapter(GalleryActivity.this);
        imagegrid.setAdapter(imageAdapter);
		imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				animateClick(view);
				mediaPlayer.playSound(R.raw.click);
				Intent intent = new Intent(GalleryActivity.this, ItemViewerActivity.class);
				// The "index" extra carries the picture's absolute path, not a number. The
				// position is valid because getCount returns the size of imagePaths.
				intent.putExtra("index", imagePaths.get(position));
				// Finishing first removes the gallery, so returning from the viewer does not come
				// back to this grid.
				finish();
				startActivity(intent);
			}
		});
	}

	public class ImageAdapter extends BaseAdapter {
        Context context;
        Bitmap bitmap;
		private LayoutInflater mInflater;
        
        public ImageAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return imagePaths.size();
        }

        public Object getItem(int position) {
            // Returns the boxed position rather than a picture or its path.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	// With a width of 1080, this gives 540 minus 27, so the box is 513 wide. The height is
        	// then 513 × 1.5 = 769.5, which is truncated to 769, a 2:3 box.
        	final int boxWidth = (int) (MyConstant.widthInPixels/2 - MyConstant.widthInPixels/40);
    		final int boxHeight = (int) (boxWidth*3.0f/2.0f);
            View view = convertView;
            
            // A recycled row is reused and only inflated when none is given. The size and scale
            // type are still applied on every call, so reused rows stay correct.
            if(view == null)
            	view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_item, parent, false);
            
			ImageView imageView = (ImageView) view.findViewById(R.id.thumbImage);
			FrameLayout imageParentLayout = (FrameLayout) view.findViewById(R.id.parent);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(boxWidth, boxHeight);
			imageParentLayout.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);            
            // The full file is decoded again each time a cell is bound. The bitmap field only
            // keeps the most recently decoded image.
            bitmap = BitmapFactory.decodeFile(imagePaths.get(position));
			imageView.setImageBitmap(bitmap);
            return view;
        }
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs on every resume, so the back-button bar is hidden again when returning to this
		// screen.
		RemoveBackButton.hideBackButtonBar(GalleryActivity.this);
	}
}
