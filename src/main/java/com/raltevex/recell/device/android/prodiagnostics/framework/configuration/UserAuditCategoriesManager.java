/*
 * Reads user audit categories, each made of a name, an audit threshold and a restart flag, from a
 * JSON stream into a list, and offers lookup by name. parseJson streams the document with Gson's
 * JsonReader and appends to the existing list, so categories accumulate across calls unless
 * setUserAuditCategories replaces the list. Failures are reported by returning false with a
 * message recorded through the base-class parsing-error setter.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

import com.raltevex.recell.device.android.prodiagnostics.framework.UserAuditCategory;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UserAuditCategoriesManager extends JsonConfigurationParser
{

    public static final String
        USER_AUDIT_CATEGORIES = "userAuditCategories",
        NAME = "name",
        AUDIT_THRESHOLD = "auditThreshold",
        RESTART_TEST_SUITE_ON_FAILED_AUDIT = "restartTestSuiteOnFailedAudit";

    /**
     * Shared by reference: getUserAuditCategories hands out this list itself, and
     * setUserAuditCategories stores the caller's list by direct assignment.
     */
    public List<UserAuditCategory> userAuditCategories;

    public static UserAuditCategoriesManager singleton;

    public UserAuditCategoriesManager()
    {
        userAuditCategories = new ArrayList<>();
    }

    public static UserAuditCategoriesManager getInstance()
    {
        if (singleton == null)
        {
            singleton = new UserAuditCategoriesManager();
        }
        return singleton;
    }

    public List<UserAuditCategory> getUserAuditCategories()
    {
        return userAuditCategories;
    }

    /**
     * Linear scan that returns the first category whose name matches ignoring case, or null when
     * none does. A null argument matches nothing, because equalsIgnoreCase returns false for null.
     */
    public UserAuditCategory getUserAuditCategoryWithName(String name)
    {
        for(UserAuditCategory category : userAuditCategories)
        {
            if( category.getName().equalsIgnoreCase(name) )
                return category;
        }

        return null;
    }

    /**
     * Accepts only a top-level object whose keys are all userAuditCategories, each holding an
     * array of objects such as
     * {"name":"Screen","auditThreshold":0.9,"restartTestSuiteOnFailedAudit":true}. All three keys
     * are required, and any other key rejects the document. Categories completed before a failure
     * stay in the list.
     */
    @Override
    public boolean parseJson(InputStream inputStream)
    {

        try
        {
            // Decodes as UTF-8 whatever the platform default is. Malformed JSON surfaces as an
            // IOException. A token of the wrong type, such as a string where beginArray expects an
            // array, raises IllegalStateException.
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext())
            {
                String name = reader.nextName();
                // A repeated userAuditCategories key passes this check again, and its array is
                // appended as well.
                if (!name.equals(USER_AUDIT_CATEGORIES))
                {
                    setParsingError("Expecting JSON object with name " + USER_AUDIT_CATEGORIES);
                    return false;
                }

                reader.beginArray();

                while(reader.hasNext())
                {
                    reader.beginObject();

                    // Boxed nulls mark a key as not yet seen, so the checks after endObject can
                    // tell a missing key from a false or zero value. A repeated key simply
                    // overwrites the earlier value.
                    String categoryName = null;
                    Double auditThreshold = null;
                    Boolean restartTestSuiteOnAuditFail = null;

                    while(reader.hasNext())
                    {
                        name = reader.nextName();

                        if(name.equals(NAME))
                        {
                            categoryName = reader.nextString();
                        }
                        else if(name.equals(AUDIT_THRESHOLD))
                        {
                            auditThreshold = reader.nextDouble();
                        }
                        else if(name.equals(RESTART_TEST_SUITE_ON_FAILED_AUDIT))
                        {
                            restartTestSuiteOnAuditFail = reader.nextBoolean();
                        }
                        else
                        {
                            setParsingError("Unknown element with name " + name);
                            return false;
                        }
                    }

                    reader.endObject();

                    // An empty name is rejected along with a missing one, since lookups by name
                    // depend on it.
                    if(categoryName == null || categoryName.isEmpty())
                    {
                        setParsingError("User audit category must have a name");
                        return false;
                    }

                    if(auditThreshold == null)
                    {
                        setParsingError("User audit category threshold must have an auditThreshold");
                        return false;
                    }

                    if(restartTestSuiteOnAuditFail == null)
                    {
                        setParsingError("User audit category must have flag " + RESTART_TEST_SUITE_ON_FAILED_AUDIT);
                        return false;
                    }

                    UserAuditCategory userAuditCategory = new UserAuditCategory(categoryName, auditThreshold, restartTestSuiteOnAuditFail);

                    userAuditCategories.add(userAuditCategory);
                }

                reader.endArray();
            }
            reader.endObject();
            // Closing the JsonReader also closes the wrapped InputStreamReader and, through it,
            // the caller's stream.
            reader.close();
        }
        catch(IllegalStateException e)
        {
            setParsingError(e.getMessage());
            return false;
        }
        catch(UnsupportedEncodingException e)
        {
            setParsingError(e.getMessage());
            return false;
        }
        catch(IOException e)
        {
            setParsingError(e.getMessage());
            return false;
        }

        return true;
    }

    public void setUserAuditCategories(List<UserAuditCategory> userAuditCategories)
    {
        this.userAuditCategories = userAuditCategories;
    }

}
