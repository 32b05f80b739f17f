/*
 * Forms a tree of named groups, where each collection holds test suites and nested collections.
 * getTestSuite(String) checks its own suites before descending into child collections in order.
 * getTestSuiteCollection(String) checks each child and then that child's subtree before moving to
 * the next child; the collection itself is never matched.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite;

import java.util.ArrayList;
import java.util.List;

public class TestSuiteCollection {
    public String iconPath;
    public List<TestSuiteCollection> testSuiteCollections;
    public List<TestSuite> testSuites;
    public String testSuiteCollectionName;

    public TestSuiteCollection(){
        testSuiteCollections = new ArrayList<>();
        testSuites = new ArrayList<>();
        iconPath = "";
    }

    public void addTestSuite(TestSuite testSuite){
        testSuites.add(testSuite);
    }

    public void addTestSuiteCollection(TestSuiteCollection testSuiteCollection){
        testSuiteCollections.add(testSuiteCollection);
    }

    /**
     * Depth-first, first match wins; each suite's name must be non-null, since equals is called on
     * it.
     */
    public TestSuite getTestSuite(String name){
        for (TestSuite testSuite : testSuites) {
            if(testSuite.getName().equals(name)){
                return testSuite;
            }
        }
        for (TestSuiteCollection testSuiteCollection : testSuiteCollections) {
            TestSuite searchResult = testSuiteCollection.getTestSuite(name);
            if(searchResult != null){
                return searchResult;
            }
        }

        return null;
    }

    public TestSuiteCollection getTestSuiteCollection(String name){
        for(TestSuiteCollection testSuiteCollection : testSuiteCollections){
            if(testSuiteCollection.getName().equals(name)){
                return testSuiteCollection;
            }else {
                TestSuiteCollection searchResult = testSuiteCollection.getTestSuiteCollection(name);
                if(searchResult != null){
                    return searchResult;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at its own suites and its direct children's suites, so suites held only by a
     * grandchild still give true.
     */
    public boolean isEmpty(){
        if(!testSuites.isEmpty()){
            return false;
        }
        for (TestSuiteCollection testSuiteCollection:testSuiteCollections) {
            if(!testSuiteCollection.getTestSuites().isEmpty()){
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return testSuiteCollectionName;
    }

    public void setName(String testSuiteCollectionName) {
        this.testSuiteCollectionName = testSuiteCollectionName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public List<TestSuiteCollection> getTestSuiteCollections() {
        return testSuiteCollections;
    }

    public List<TestSuite> getTestSuites() {
        return testSuites;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public TestSuiteCollection getTestSuiteCollection(int index) {
        return testSuiteCollections.get(index);
    }

    public TestSuite getTestSuite(int index) {
        return testSuites.get(index);
    }
    /**
     * Returns null when this collection holds no suites; nested collections are not searched.
     */
    public TestSuite getLastTestSuite(){
        TestSuite testSuite=null;
        if(testSuites.size()>0)
            testSuite=testSuites.get(testSuites.size()-1);
        return testSuite;
    }
}
