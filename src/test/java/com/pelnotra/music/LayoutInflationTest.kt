/*
 * Inflates each layout that LayoutBinderMapper knows through DataBindingUtil and checks that it
 * yields the binding class the mapper builds from a plain inflation. It then walks the binding's
 * class chain up to ViewDataBinding and checks that every public final field of a view or binding
 * type holds an instance.
 */
package com.pelnotra.music

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jvan.music.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/** Every layout of LayoutBinderMapper inflates through DataBindingUtil into its binding, each view slot filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    @Test
    fun everyMapperLayoutInflatesIntoItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        val mapper = LayoutBinderMapper()
        // getLayoutId returns 0 for a tag it does not know, so this keeps only the layouts the
        // mapper has a binding for.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        // The count is fixed, so adding or removing a bound layout fails here until the number is
        // updated.
        assertEquals(87, layouts.size)
        for (layout in layouts) {
            val id = layout.getInt(null)
            val binding = try {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, id, parent, false)
            } catch (e: RuntimeException) {
                // The error is rethrown as an AssertionError named after the layout, so the report
                // shows which one failed.
                throw AssertionError(layout.name, e)
            }
            val expected = mapper.getDataBinder(null, inflater.inflate(id, parent, false), id)
            assertEquals(layout.name, expected.javaClass, binding.javaClass)
            var type: Class<*> = binding.javaClass
            while (type != ViewDataBinding::class.java) {
                for (field in type.declaredFields) {
                    val slot = Modifier.isPublic(field.modifiers) && Modifier.isFinal(field.modifiers) &&
                        (View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type))
                    // isInstance is false for null, so an unset slot fails with its layout, class
                    // and field named.
                    if (slot) assertTrue("${layout.name}: ${type.simpleName}.${field.name}", field.type.isInstance(field.get(binding)))
                }
                type = type.superclass
            }
        }
    }
}
