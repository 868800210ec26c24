// Stand-in for the Bukkit API: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Consumer<Object>> handlers = new ArrayList<>();

	/** A handler that throws is reported and the event goes on to the others, as on a real server. */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
			{
				handlers.add(event -> {
					if(method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.invoke(listener, event);
						}
						catch(ReflectiveOperationException e)
						{
							System.err.println("Could not pass event to " + listener + ": " + (e.getCause() != null ? e.getCause() : e));
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) { handlers.forEach(handler -> handler.accept(event)); }
}
