-- Source of src/main/assets/cssrefDb: rm -f src/main/assets/cssrefDb && sqlite3 src/main/assets/cssrefDb < build/cssrefDb.sql
CREATE TABLE cssref (id INTEGER PRIMARY KEY, title TEXT, uri TEXT, description TEXT, char TEXT, exampleText TEXT,
  defaultValue TEXT, definitionUsage TEXT, browsers TEXT, cssSyntax TEXT);
INSERT INTO cssref VALUES
(1, 'color', 'css_color', 'Sets the color of the text of an element.',
 'Default value:not specified|Inherited:yes|Animatable:yes.|Version:CSS1|JavaScript syntax:object.style.color="#0000FF"',
 'Make the text of paragraphs blue:', 'not specified',
 'color: color|initial|inherit;', 'Chrome:1.0|Internet Explorer:3.0|Firefox (Gecko):1.0|Safari:1.0|Opera:3.5|', 'p { color: blue; }'),
(2, 'display', 'css_display', 'Sets the display behavior (the type of rendering box) of an element.',
 'Default value:inline|Inherited:no|Animatable:no.|Version:CSS1|JavaScript syntax:object.style.display="none"',
 NULL, 'inline',
 'display: inline|block|flex|grid|none|initial|inherit;', 'Chrome:4.0|Internet Explorer:8.0|Firefox (Gecko):3.0|Safari:3.1|Opera:7.0|', 'span { display: block; }'),
(3, 'opacity', 'css_opacity', 'Sets the opacity level of an element, from 0.0 (fully transparent) to 1.0 (opaque).',
 'Default value:1|Inherited:no|Animatable:yes.|Version:CSS3|JavaScript syntax:object.style.opacity="0.5"',
 'Make a picture half transparent:', '1',
 'opacity: number|initial|inherit;', 'Chrome:4.0|Internet Explorer:9.0|Firefox (Gecko):2.0|Safari:3.1|Opera:9.0|', 'img { opacity: 0.5; }'),
(4, 'margin', 'css_margin', 'Sets the space around an element, outside any defined borders.',
 'Default value:0|Inherited:no|Animatable:yes.|Version:CSS1|JavaScript syntax:object.style.margin="10px"',
 'Give all four sides of a paragraph a margin:', '0',
 'margin: length|auto|initial|inherit;', 'Chrome:1.0|Internet Explorer:6.0|Firefox (Gecko):1.0|Safari:1.0|Opera:3.5|', 'p { margin: 2cm 4cm; }'),
(5, 'z-index', 'css_z_index', 'Sets the stack order of a positioned element; an element with a greater stack order is in front of one with a lower order.',
 'Default value:auto|Inherited:no|Animatable:yes.|Version:CSS2|JavaScript syntax:object.style.zIndex="-1"',
 'Put an image behind the text:', 'auto',
 'z-index: auto|number|initial|inherit;', 'Chrome:1.0|Internet Explorer:4.0|Firefox (Gecko):3.0|Safari:1.0|Opera:4.0|', 'img { position: absolute; z-index: -1; }');
PRAGMA user_version = 1;
