/*
 * Plugin entry point. On enable it creates the data folder, writes or reads config.yml into public
 * static fields that other classes read, and links Vault permissions if requested. It then
 * prepares storage: a points table for MySQL, or a created or reopened SQLite file. Finally it
 * registers five listeners and the fc and fcs executors. On disable it closes the SQLite database
 * only.
 */
package como89.FableCraft;

import como89.FableCraft.Data.MYSQL;
import como89.FableCraft.Events.BlockEvent;
import como89.FableCraft.Events.ChatEvent;
import como89.FableCraft.Events.EntityEvent;
import como89.FableCraft.Events.LoginEvent;
import como89.FableCraft.Events.PlayerEvent;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FableCraft extends JavaPlugin
{
	/**
	 * Set in onEnable before the first LogInfo, and the LogInfo* helpers depend on it.
	 */
	static Logger log;
	PluginDescriptionFile PdfFile;
	PluginDescriptionFile pdfFileVault;
	/**
	 * Stays null unless Vault is installed, usePermission is true and a Permission service is
	 * registered.
	 */
	public static Permission perm;
	
	public static boolean usePermission = false;
	public static boolean mysql = false;
	public static boolean Seuil = false;
    public static int nbMobSansSeuil = 10;
    public static int nbMobAvecSeuil = 10;

	@Override
	public void onEnable() 
	{
		// These relative paths resolve against the server's working directory.
		File DossierJoueur = new File("plugins/FableCraft/Data");
		File fileConfig = new File("plugins/FableCraft/config.yml");
		File dataBase = new File("plugins/FableCraft/Data/data.db");
		
		// Creates plugins/FableCraft/Data ahead of the SQLite file, which is opened inside this
		// folder.
		DossierJoueur.mkdirs();
		
		//Get log
		log = getServer().getLogger();
		
		//Get PluginDescriptionFile
		PdfFile = this.getDescription();
		
		// On first start config.yml is only saved, not read, so the static defaults stay in
		// effect until the next start.
		LogInfo("Loading FableCraft...", PdfFile);	
				
		//TEST FILE
		if(!fileConfig.exists())
			saveDefaultConfig();	
		else
			//Chargement Config
			getInfoConfig();
		
		//PluginDescriptionFile pdfFileVault
		Plugin vault = this.getServer().getPluginManager().getPlugin("Vault");
		// Without Vault no permission link is attempted, even when usePermission is true.
		pdfFileVault = vault != null ? vault.getDescription() : null;
		
		//Activation Permission
		if(pdfFileVault != null) 
		{
			if(usePermission)
			{
				if(this.enablePermission())
				{
					LogInfo("Link Vault Complete!", PdfFile);
				}
			}
		}
			
		//Activation MYSQL OU SQLLITE
		if(mysql)
		{
			// This branch creates no SQLite connection here. It only calls ajouterTablePoints, and
			// an SQLException is printed while enabling continues.
			LogInfo("MYSQL connection Enable!", PdfFile);
			try 
			{
				MYSQL.ajouterTablePoints();
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			// The file is checked before DataBase opens it, so table creation runs only on the
			// first start and later starts just reopen the file.
			if(!dataBase.exists())
			{
				DataBase("jdbc:sqlite:plugins/FableCraft/Data/data.db",false);

				try 
				{
					MYSQL.ajouterTablePoints();
				} 
				catch (SQLException e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				//Chargement SQL
				DataBase("jdbc:sqlite:plugins/FableCraft/Data/data.db",true);							
			}
		}
		
		//Enregistez les evenements		
		getServer().getPluginManager().registerEvents(new BlockEvent(), this);
		getServer().getPluginManager().registerEvents(new LoginEvent(), this);
		getServer().getPluginManager().registerEvents(new PlayerEvent(), this);
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
		getServer().getPluginManager().registerEvents(new EntityEvent(), this);
	
		//get Command;
		this.getCommand("fc").setExecutor(new CommandPlayer());
		// getCommand returns null for a command missing from plugin.yml, which would make
		// setExecutor throw.
		this.getCommand("fcs").setExecutor(new CommandServer());
		
		LogInfo("Loading FableCraft complete!", PdfFile);
		
		LogInfo("is enable!", PdfFile);	
		LogInfoAuthor("The Author: ",PdfFile);	
		LogInfoVersion("Version: ",PdfFile);
	}
	
	private boolean enablePermission() 
	{
		// Asks Bukkit's services manager for Vault's Permission provider, and returns true only
		// once perm is non-null.
		RegisteredServiceProvider<Permission> permissionProvider = this.getServer().getServicesManager().getRegistration(Permission.class);
		if (permissionProvider != null) 
			perm = permissionProvider.getProvider();
		
		if (perm != null) 
			return true;
	
		return false;
	}	
	
	@Override
	public void onDisable() 
	{
		// Only the SQLite path calls closeDataBase. With mysql set, both messages are logged
		// without any close call.
		if(!mysql)
		{
			LogInfo("Closing SQL DataBase...", PdfFile);
			try 
			{
				MYSQL.closeDataBase();
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
			LogInfo("SQL DataBase is close!", PdfFile);
		}
		else
		{
			LogInfo("Closing MYSQL Database connection...", PdfFile);
			LogInfo("MYSQL DataBase connection is close!", PdfFile);
		}
		
		LogInfo("is disable!", PdfFile);
	}
	private void LogInfo(String message, PluginDescriptionFile pdfFile)
	{
		// Messages are formatted as "[PluginName] message".
		log.info("["  + pdfFile.getName() +"] " +message);
	}
	private void LogInfoAuthor(String message, PluginDescriptionFile pdfFile)
	{
		log.info("["  + pdfFile.getName() +"] " +message + pdfFile.getAuthors());
	}
	private void LogInfoVersion(String message, PluginDescriptionFile pdfFile)
	{
		log.info("["  + pdfFile.getName() +"] " +message + pdfFile.getVersion());
	}
	
	//GETTER CONFIG
	private void getInfoConfig()
	{
		// Overwrites the static defaults, so values read here take effect for the rest of this
		// run.
		usePermission = this.getConfig().getBoolean("Permission");
		mysql = this.getConfig().getBoolean("Mysql");
		Seuil = this.getConfig().getBoolean("Seuil");
		nbMobAvecSeuil = this.getConfig().getInt("NbMobAvecSeuil");
		nbMobSansSeuil = this.getConfig().getInt("NbMobSansSeuil");
		
		// Connexion is filled only from an existing config.yml, so on the first start its fields
		// stay null.
		Connexion.nomHote = this.getConfig().getString("Hote");
		Connexion.Port = this.getConfig().getString("Port");
		Connexion.userName = this.getConfig().getString("UserName");
		Connexion.password = this.getConfig().getString("Password");
		Connexion.BaseName = this.getConfig().getString("BaseName");
	}
	
	//TABLE SQL
	private void DataBase(String path, boolean load)
	{
		// Both branches construct MYSQL with the same path and differ only in their log lines.
		// Exceptions are printed, and the success line is logged even after a failure.
		if(!load)
		{
			LogInfo("Create SQL DataBase...", PdfFile);
			try 
			{
				new MYSQL(path);
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			LogInfo("SQL DataBase is create!", PdfFile);					
		}
		else
		{
			LogInfo("Loading SQL DataBase...", PdfFile);
			try 
			{
				new MYSQL(path);
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
			} 
			catch (ClassNotFoundException e) 
			{
				e.printStackTrace();
			}
			LogInfo("SQL DataBase is load!", PdfFile);					
		}
	}
	
	/**
	 * Static holder for the MySQL host, port, credentials and database name, filled by
	 * getInfoConfig.
	 */
	static public class Connexion
	{
		static public String nomHote;
		static public String Port;
		static public String userName;
		static public String password;
		static public String BaseName;
	}
}
