/*
 * Edge-screen variant of LcdPaintTest that keeps the parent's test logic and replaces its name,
 * description, images, activity and test type. It reports that no start button is used and that
 * the image always auto-rotates. init runs the parent's setup first and then overrides the
 * parent's labels and images.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.EdgeScreenPaintTestActivity;

public class EdgeScreenPaintTest extends LcdPaintTest {
  
  @Override
  public void init() {
    super.init();
    
    // descriptor is an inherited field; it is refreshed after super.init so the icons below come
    // from the current device descriptor.
    descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    
    setName(R.string.edge_screen_paint_test_label);
    setDescription(R.string.edge_screen_paint_test_description);
    setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_paint.png"));
    setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_paint.png"));
    setDetailsImage("images/test_panels/edge_paint_test.png");
  }
  
  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return EdgeScreenPaintTestActivity.class;
  }
  
  /**
   * Overrides the parent to report no start button for this test.
   */
  @Override
  public boolean useStartButton() {
    return false;
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.PAINT_EDGE;
  }

  @Override
  public Test.TestSupport getTestSupport() {
    return Test.TestSupport.ENABLED;
  }
  
  @Override
  public boolean isImageAutoRotate() {
    return true;
  }
}
