// Stand-in for the Bukkit API: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<Consumer<Object>, Listener> handlers = new LinkedHashMap<>();

	/** A handler that throws is reported and the event goes on to the others, as on a real server. */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// Only public methods are scanned; Bukkit also finds a listener's own non-public handlers.
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
			{
				handlers.put(event -> {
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
				}, listener);
			}
		}
	}

	public void unregisterEvents(Listener listener) { handlers.values().removeIf(registered -> registered == listener); }

	public void callEvent(Object event) { handlers.keySet().forEach(handler -> handler.accept(event)); }
}
