/*
 * Holds one diagnostic test suite: an ordered list of test names and the flags for audits, UI and
 * language. It turns that list into TestContainer objects of created tests. getTestContainer
 * builds the full run: it moves the device colour test to the front or drops it, depending on
 * device arguments, creates each named test through TestFactory, then randomly inserts operator
 * audit copies using a threshold the user audit category may override. getAutoTestContainer and
 * getManualTestContainer split the same list by isAutoNext. The suite crosses Android components
 * as a Parcelable, so the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.UserAuditCategory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.UserAuditCategoriesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestPlan;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestPlanDetail;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class TestSuite implements Parcelable {
    public String testSuiteName;
    public String iconPath = "";
    public List<String> testList = new ArrayList<>();
    /**
     * Compared against Random.nextFloat(), which lies in [0, 1): 0.0 never inserts an audit, and
     * 1.0 or more inserts on every draw.
     */
    public double operatorAuditThreshold = 0.0;
    public boolean isFailFast = false;
    public boolean isAutoStart = false;
    public boolean isFirstStart = true;
    /**
     * Not written to the parcel; the Parcel constructor resets it to FACTORY.
     */
    public Mode.ApplicationModes mode = Mode.ApplicationModes.FACTORY;

    /**
     * Upper bound on audit insertion attempts. getTestContainer overwrites it with the number of
     * eligible audit tests when it is negative or larger than that number.
     */
    public int numberOfOperatorAudits = 0;
    public DeviceDescriptor.DeviceSupportLevel deviceSupportLevel;
    public boolean enableWallpaperChange;
    public String failCodeDisplayMode="DESCRIPTION_ONLY";
    public boolean orientationLock = true;
    public boolean bundled = false;
    /**
     * Taken from the default locale when the object is built; the Parcel constructor then replaces
     * it with the value read.
     */
    public String language = Locale.getDefault().getLanguage();
    public boolean forceAutoNext = false;
    public boolean restartTestSuiteOnFailedAudit = false;
    /**
     * Not written to the parcel, so a suite read from a Parcel keeps the default false.
     */
    public boolean disableNavigationButtons=false;
    public boolean skipButtonEnabled;
    public boolean enableTestReviewStep = false;
    public boolean requestPermissionsBeforeTesting=false;

    /**
     * getTestContainer either moves this test name to the front of testList or removes it.
     */
    public static final String DEVICE_COLOR_TEST = "DeviceColorTest";
    public static final String SUITE_NAME_CERTIFICATION = "certification_suite";
    public TestSuite(){
        // Only the no-argument constructor sets this default; the Parcel constructor reads the
        // level instead.
        deviceSupportLevel = DeviceDescriptor.DeviceSupportLevel.ASSET_SCIENCE_APPROVED;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public TestSuite(Parcel in) {
        testSuiteName = in.readString();
        iconPath = in.readString();
        testList = new ArrayList<>();
        // Fills the fresh list in place; the String class loader is enough because only names are
        // stored.
        in.readList(testList, String.class.getClassLoader());
        operatorAuditThreshold = in.readDouble();
        isFailFast = in.readByte() != 0;
        isAutoStart = in.readByte() != 0;
        isFirstStart = in.readByte() != 0;
        numberOfOperatorAudits = in.readInt();
        // Parses the name written by deviceSupportLevel.toString() in writeToParcel.
        deviceSupportLevel = DeviceDescriptor.DeviceSupportLevel.fromString(in.readString());
        enableWallpaperChange = in.readByte()!=0;
        failCodeDisplayMode = in.readString();
        orientationLock = in.readByte()!=0;
        mode = Mode.ApplicationModes.FACTORY;
        language = in.readString();
        bundled = in.readByte() !=0;
        forceAutoNext = in.readByte() != 0;
        restartTestSuiteOnFailedAudit = in.readByte() != 0;
        skipButtonEnabled = in.readByte() != 0;
        enableTestReviewStep = in.readByte() != 0;
        requestPermissionsBeforeTesting = in.readByte() != 0;
    }

    public static final Creator<TestSuite> CREATOR = new Creator<TestSuite>() {
        @Override
        public TestSuite createFromParcel(Parcel in) {
            return new TestSuite(in);
        }

        @Override
        public TestSuite[] newArray(int size) {
            return new TestSuite[size];
        }
    };

    /**
     * Counts names, not created tests, so names TestFactory cannot create still count.
     */
    public int size(){
        return testList.size();
    }

    /**
     * Builds a container from a plan's details in plan order; each audit flag comes from the
     * detail rather than from random insertion. Name and type are set on every iteration, so the
     * last detail's suite name wins. An empty plan returns an empty container with neither set.
     */
    public static TestContainer generateTestContainerFromTestPlan(TestPlan testPlan) throws IOException {
        TestContainer container = new TestContainer();
        Log.i(TestSuite.class.getSimpleName(),"Generating a test container from test plan");
        for (TestPlanDetail testPlanDetail:testPlan.getTestPlanDetails()) {
            Test test = TestFactory.createInstance(testPlanDetail.getTestName());
            if(test == null){
                // An unknown name aborts the whole build instead of skipping the test.
                throw new IOException("Invalid test name: " + testPlanDetail.getTestName());
            }
            test.setOperatorAuditTest(testPlanDetail.isOperatorAudit());
            container.setTestSuiteName(testPlanDetail.getTestSuiteName());
            container.setContainerType(TestContainer.TestContainerType.TEST_SUITE);
            container.appendTest(test);
        }
        return container;
    }

    public void appendTest(String testName){
        testList.add(testName);
    }

    /**
     * Mutates this suite: testList may be reordered, and numberOfOperatorAudits and
     * operatorAuditThreshold may be overwritten. Throws IOException for any unknown test name or
     * when no test is created.
     */
    public TestContainer getTestContainer() throws IOException {
        DeviceDescriptor deviceDescriptor= DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        TestContainer container = new TestContainer();
        Log.i(TestSuite.class.getSimpleName(),"Generating a test container for the first time");
        // Both colour lists must be present as device arguments for the colour test to run.
        if(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("DeviceColorNameList") && DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("DeviceColorValueList")){
            // Removing before inserting keeps a single copy at the front, e.g. [A,
            // DeviceColorTest, B] becomes [DeviceColorTest, A, B].
            testList.remove(DEVICE_COLOR_TEST);
            testList.add(0,DEVICE_COLOR_TEST);
            deviceDescriptor.addTestType(TestTypes.TestType.DEVICE_COLOR);
        }else{
            // Removes the name from testList itself, so it stays out of later calls too.
            testList.remove(DEVICE_COLOR_TEST);
        }
        for (String testName:testList) {
            Test test = TestFactory.createInstance(testName);
            if(test==null)
            {
                throw new IOException("Invalid test name: " + testName);
            }

            container.appendTest(test);
        }

        if(container.size() > 0){
            container.setTestSuiteName(testSuiteName);
            container.setContainerType(TestContainer.TestContainerType.TEST_SUITE);

        }else{
            throw new IOException("Invalid test suite: Empty test suite or no supported test found");
        }

        container.setDisableNavigationButtons(disableNavigationButtons);
        // Creates fresh test instances, separate from those already appended to the container.
        List<Test> operatorAuditTestList = getOperatorAuditTestList();
        // E.g. 5 requested with 2 eligible tests gives 2 attempts; -1 also becomes 2.
        if(numberOfOperatorAudits <0 || numberOfOperatorAudits > operatorAuditTestList.size()){
            numberOfOperatorAudits = operatorAuditTestList.size();
        }
        // Must run before the loop so a category threshold applies to these draws.
        checkThresholdOverride();
        Random random = new Random();
        // Each attempt inserts with probability operatorAuditThreshold, e.g. a threshold of 0.3
        // over 2 attempts gives 0.6 insertions on average.
        for(int i=0;i<numberOfOperatorAudits;i++){
            //Random chance of inserting an audit
            if(random.nextFloat()<operatorAuditThreshold){
                Test nextAuditTest = getRandomOperatorAuditTest(operatorAuditTestList,random);
                if(nextAuditTest != null) {
                    //Find the suitable audit location in the container
                    int pos = container.getTestIndexByClassName(nextAuditTest.getClassName());
                    // An audit whose class has no test in the container is not inserted.
                    if (pos >= 0) {
                        container.insertTest(pos, nextAuditTest);
                    }
                    // Dropped from the pool whether or not it was inserted, so no test is drawn
                    // twice.
                    operatorAuditTestList.remove(nextAuditTest);
                }
            }
        }

        return container;
    }

    /**
     * Overwrites operatorAuditThreshold on this object when the category defines a threshold;
     * otherwise the current value stays.
     */
    public void checkThresholdOverride(){
        UserAuditCategory category = getAuditCategoryForCurrentTestSuite();
        if(category!=null){
            if(category.getAuditThreshold()!=null){
                Log.i(TestSuite.class.getSimpleName(),"Overriding audit threshold from category");
                operatorAuditThreshold = category.getAuditThreshold();
            }
        }
    }

    /**
     * A user device argument takes precedence over the category. parseBoolean yields false for
     * anything except "true" in any case.
     */
    public void checkRestartFlagOverride(){
        Map<String, Argument> deviceArgumentsMap = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap();
        if(deviceArgumentsMap.containsKey("restartTestSuiteOnFailedAudit")) {
            Log.i(TestSuite.class.getSimpleName(), "Overriding audit restart flag from user");
            restartTestSuiteOnFailedAudit = Boolean.parseBoolean(deviceArgumentsMap.get("restartTestSuiteOnFailedAudit").getValue());
        }else {
            UserAuditCategory category = getAuditCategoryForCurrentTestSuite();
            if (category != null) {
                if (category.isRestartTestSuiteOnFailedAudit() != null) {
                    Log.i(TestSuite.class.getSimpleName(), "Overriding audit restart flag from category");
                    restartTestSuiteOnFailedAudit = category.isRestartTestSuiteOnFailedAudit();
                }
            }
        }
    }

    /**
     * Returns null when the UserAuditCategory argument is absent or names no known category.
     */
    public UserAuditCategory getAuditCategoryForCurrentTestSuite(){
        Map<String, Argument> deviceArgumentsMap = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap();
        if(deviceArgumentsMap.containsKey("UserAuditCategory")){
            String categoryName = deviceArgumentsMap.get("UserAuditCategory").getValue();
            if(UserAuditCategoriesManager.getInstance().getUserAuditCategoryWithName(categoryName)!=null) {
                UserAuditCategory category = UserAuditCategoriesManager.getInstance().getUserAuditCategoryWithName(categoryName);
                if(category!=null){
                    return category;
                }
            }
        }

        return null;
    }

    /**
     * A test is eligible when TestFactory creates it, the device supports it and does not exclude
     * it, it supports and enables audits, and none of its dependencies is in this suite. Unknown
     * names are skipped here rather than thrown.
     */
    private List<Test> getOperatorAuditTestList(){
        DeviceDescriptor deviceDescriptor= DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        List<Test> operatorAuditTestList = new ArrayList<>();
        for (String testName:testList) {
            Test test = TestFactory.createInstance(testName);
            if(test != null){
                //Must be supported to be added to the audit list
                if(deviceDescriptor.isTestSupported(test) && !deviceDescriptor.isTestExcluded(test)) {
                    if(test.supportsOperatorAuditTesting() && test.isOperatorAuditEnabled()){
                        //Audits can't have any dependencies
                        if(hasTestDependency(test)){
                            Log.d(TestSuite.class.getSimpleName(),String.format("Skipping test \"%s\" because it has a dependency",test));
                            continue;
                        }
                        // Marks the candidate as an audit so the inserted copy differs from the
                        // regular instance.
                        test.setOperatorAuditTest(true);
                        operatorAuditTestList.add(test);
                    }else {
                        Log.d(TestSuite.class.getSimpleName(),String.format("Skipping test \"%s\" because it doesn't support audits",test));
                    }
                }
            }
        }
        return operatorAuditTestList;
    }

    /**
     * Uniform pick; null for an empty list lets the caller skip the attempt.
     */
    private Test getRandomOperatorAuditTest(List<Test> list,Random random){
        if(list.size() == 0){
            return null;
        }
        return list.get(random.nextInt(list.size()));
    }

    @NonNull
    private Boolean hasTestDependency(Test test) {
        for (String dependency:test.getTestDependencyList()) {
            for (String inUseTest:getTests()) {
                if(dependency.equals(inUseTest)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps only auto-next tests supported on this device and runs them without UI. Unknown names
     * throw, and no audits or colour-test handling apply.
     */
    public TestContainer getAutoTestContainer() throws IOException {
        TestContainer container = new TestContainer();
        DeviceDescriptor deviceDescriptor= DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        for (String testName:testList) {
            Test test = TestFactory.createInstance(testName);
            if(test != null){
                // Unsupported or non-auto-next tests are skipped silently.
                if(!test.isAutoNext() || !deviceDescriptor.isTestSupported(test)){
                    continue;
                }
                test.setRunNoUI(true);
                container.appendTest(test);
            }else {
                throw new IOException("Invalid test name: " + testName);
            }
        }

        if(container.size() > 0){
            container.setTestSuiteName(testSuiteName);
            container.setContainerType(TestContainer.TestContainerType.TEST_SUITE);
        }else{
            throw new IOException("Invalid test suite: Empty test suite or no supported test found");
        }
        container.setDisableNavigationButtons(disableNavigationButtons);

        return container;
    }

    /**
     * Keeps only tests that are not auto-next, with no device support check. Unknown names are
     * logged and skipped instead of thrown, but an empty result still throws.
     */
    public TestContainer getManualTestContainer() throws IOException {
        TestContainer container = new TestContainer();
        for (String testName:testList) {
            Test test = TestFactory.createInstance(testName);
            if(test != null){
                if(test.isAutoNext()){
                    continue;
                }
                container.appendTest(test);
            }else {
                Log.i(TestSuite.class.getSimpleName(),"Invalid test name: " + testName + "skipping");
            }
        }

        if(container.size() > 0){
            container.setTestSuiteName(testSuiteName);
            container.setContainerType(TestContainer.TestContainerType.TEST_SUITE);
        }else{
            throw new IOException("Invalid test suite: Empty test suite or no supported test found");
        }
        container.setDisableNavigationButtons(disableNavigationButtons);

        return container;
    }

    public String getName() {
        return testSuiteName;
    }

    public void setName(String testSuiteName) {
        this.testSuiteName = testSuiteName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Returns the live list, so callers can change the suite's tests through it.
     */
    public Iterable<String> getTests() {
        return testList;
    }

    public boolean isAutoStart(){
        return isAutoStart;
    }
    public void setAutoStart(boolean autoStart){
        this.isAutoStart = autoStart;
    }

    public boolean isFailFast(){
        return isFailFast;
    }

    public void setFailFast(boolean isFailFast){
        this.isFailFast = isFailFast;
    }

    public boolean isFirstStart(){
        return isFirstStart;
    }

    public void setFirstStart(boolean firstStart){
        this.isFirstStart = firstStart;
    }

    public boolean isForceAutoNext(){
        return forceAutoNext;
    }

    public void setForceAutoNext(boolean forceAutoNext){
        this.forceAutoNext = forceAutoNext;
    }

    public boolean enableWallpaperChange(){ return enableWallpaperChange;}

    public void setEnableWallpaperChange(boolean enableWallpaperChange){ this.enableWallpaperChange = enableWallpaperChange;}

    public Mode.ApplicationModes getMode(){
        return mode;
    }

    public void setMode(Mode.ApplicationModes applicationMode){
        this.mode = applicationMode;
    }

    public boolean isBundled(){
        return bundled;
    }

    public void setBundled(boolean isBundled){
        this.bundled = isBundled;
    }

    public double getOperatorAuditThreshold(){
        return operatorAuditThreshold;
    }

    public void setOperatorAuditThreshold(double operatorAuditThreshold){
        this.operatorAuditThreshold = operatorAuditThreshold;
    }

    public int getNumberOfOperatorAudits(){
        return numberOfOperatorAudits;
    }

    public void setNumberOfOperatorAudits(int numberOfOperatorAudits){
        this.numberOfOperatorAudits = numberOfOperatorAudits;
    }

    public DeviceDescriptor.DeviceSupportLevel getDeviceSupportLevel() {
        return deviceSupportLevel;
    }

    public void setDeviceSupportLevel(DeviceDescriptor.DeviceSupportLevel deviceSupportLevel) {
        this.deviceSupportLevel = deviceSupportLevel;
    }

    public void setFailCodeDisplayMode(String failCodeDisplayMode){
        this.failCodeDisplayMode=failCodeDisplayMode;
    }
    public String getFailCodeDisplayMode(){
        return failCodeDisplayMode;
    }
    public boolean isOrientationLock() {
        return orientationLock;
    }

    public void setOrientationLock(boolean orientationLock) {this.orientationLock=orientationLock;}

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {this.language=language;}

    public boolean isRestartTestSuiteOnFailedAudit() {
        return restartTestSuiteOnFailedAudit;
    }

    public void setRestartTestSuiteOnFailedAudit(boolean restartTestSuiteOnFailedAudit) {
        this.restartTestSuiteOnFailedAudit = restartTestSuiteOnFailedAudit;
    }

    public boolean areNavigationButtonsDisabled() {
        return disableNavigationButtons;
    }

    public void setDisableNavigationButtons(boolean disableNavigationButtons) {
        this.disableNavigationButtons = disableNavigationButtons;
    }

    /**
     * Reads the same field as isSkipButtonEnabled.
     */
    public boolean getSkipButtonEnabled(){ return skipButtonEnabled;}

    public boolean isSkipButtonEnabled() { return skipButtonEnabled; }

    public void setSkipButtonEnabled(boolean skip){ skipButtonEnabled=skip;}

    public boolean isEnableTestReviewStep() {
        return enableTestReviewStep;
    }

    public void setEnableTestReviewStep(boolean enableTestReviewStep) {
        this.enableTestReviewStep = enableTestReviewStep;
    }

    public boolean isRequestPermissionsBeforeTesting() {
        return requestPermissionsBeforeTesting;
    }

    public void setRequestPermissionsBeforeTesting(boolean requestPermissionsBeforeTesting) {
        this.requestPermissionsBeforeTesting = requestPermissionsBeforeTesting;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(testSuiteName);
        parcel.writeString(iconPath);
        // Written with writeList so the constructor can read it back with readList.
        parcel.writeList(testList);
        parcel.writeDouble(operatorAuditThreshold);
        parcel.writeByte((byte) (isFailFast ? 1 : 0));
        parcel.writeByte((byte) (isAutoStart ? 1 : 0));
        parcel.writeByte((byte) (isFirstStart ? 1 : 0));
        parcel.writeInt(numberOfOperatorAudits);
        parcel.writeString(deviceSupportLevel.toString());
        parcel.writeByte(enableWallpaperChange?(byte)1:(byte)0);
        parcel.writeString(failCodeDisplayMode);
        parcel.writeByte(orientationLock?(byte)1:(byte)0);
        parcel.writeString(language);
        parcel.writeByte(bundled?(byte)1:(byte)0);
        parcel.writeByte(forceAutoNext?(byte)1:(byte)0);
        parcel.writeByte(restartTestSuiteOnFailedAudit?(byte)1:(byte)0);
        parcel.writeByte(skipButtonEnabled?(byte)1:(byte)0);
        parcel.writeByte(enableTestReviewStep?(byte)1:(byte)0);
        parcel.writeByte(requestPermissionsBeforeTesting?(byte)1:(byte)0);
    }
}
